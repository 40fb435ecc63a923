package androidx.databinding;

/**
 * The component data binding generates for binding adapters that need an instance; this app's
 * layouts use none, so it declares nothing.
 */
public interface DataBindingComponent {
}
