/*
 * Pairs one instance with the fixed list of types it is offered under, and forInstance is the only
 * way to build one.
 */
package components;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One registered component: an instance and the types it is provided under.
 */
public final class ComponentEntry<T> {
    private final T instance;
    private final List<Class<? super T>> providedTypes;

    private ComponentEntry(T instance, List<Class<? super T>> providedTypes) {
        this.instance = instance;
        this.providedTypes = providedTypes;
    }

    @SafeVarargs
    public static <T> ComponentEntry<T> forInstance(T instance, Class<? super T>... types) {
        // The types are wrapped read-only in the order given, e.g. forInstance(impl, Api.class)
        // gives a one-element list.
        return new ComponentEntry<>(instance, Collections.unmodifiableList(Arrays.asList(types)));
    }

}
