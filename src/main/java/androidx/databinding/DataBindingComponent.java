package androidx.databinding;

/**
 * The data-binding component interface that the data-binding compiler generates in a real build (it is
 * not in databinding-runtime). The app declares no instance binding adapters, so it has no methods.
 * The bindings' mapBindings(...) calls need the type.
 */
public interface DataBindingComponent {
}
