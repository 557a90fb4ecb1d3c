package android.databinding;

/**
 * Holds the instance binding adapters of the app. The project declares only static binding
 * adapters, so the interface has no methods, as the data-binding compiler leaves it then.
 */
public interface DataBindingComponent {
}
