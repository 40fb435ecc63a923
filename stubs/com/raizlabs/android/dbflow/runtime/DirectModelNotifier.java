/* Stands in for DBFlow 4's DirectModelNotifier (see config.FlowManager). */
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Calls the listeners registered for a table, on the saving thread, after each save, insert,
 * update or delete of one of its models.
 */
public final class DirectModelNotifier {
    private static final DirectModelNotifier INSTANCE = new DirectModelNotifier();

    private final Map<Class<?>, List<ModelChangedListener<?>>> listeners = new ConcurrentHashMap<>();

    public interface OnModelStateChangedListener<T> {
        void onModelChanged(T model, BaseModel.Action action);
    }

    public interface ModelChangedListener<T> extends OnModelStateChangedListener<T>, OnTableChangedListener {
    }

    private DirectModelNotifier() {
    }

    public static DirectModelNotifier get() {
        return INSTANCE;
    }

    public <T> void registerForModelChanges(Class<T> table, ModelChangedListener<T> listener) {
        listeners.computeIfAbsent(table, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public <T> void unregisterForModelChanges(Class<T> table, ModelChangedListener<T> listener) {
        List<ModelChangedListener<?>> list = listeners.get(table);
        if (list != null) {
            list.remove(listener);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void notifyModelChanged(T model, ModelAdapter<T> adapter, BaseModel.Action action) {
        // Only onModelChanged is called, and nothing here sends table changes, so onTableChanged
        // never runs, while DBFlow also notifies table-change listeners.
        List<ModelChangedListener<?>> list = listeners.get(adapter.getModelClass());
        if (list != null) {
            for (ModelChangedListener<?> listener : list) {
                ((ModelChangedListener<T>) listener).onModelChanged(model, action);
            }
        }
    }
}
