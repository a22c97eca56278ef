package android.databinding;

/**
 * Holds the binding adapters of a data binding run. No layout here uses instance binding
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
