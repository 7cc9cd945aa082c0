package androidx.databinding;

/**
 * The per-app component that the data-binding build step generates; this app binds no adapters
 * through it, so it is empty.
 */
public interface DataBindingComponent {
}
