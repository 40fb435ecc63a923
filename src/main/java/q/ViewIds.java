package q;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Ids of the views of a screen that ViewInjector prepares after the page is built.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ViewIds {
    /**
     * Empty by default, so a screen without ids gets no views prepared.
     */
    int[] value() default {};
}
