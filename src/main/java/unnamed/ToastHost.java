package unnamed;

/**
 * Marks a class that belongs to a screen showing toasts; it declares nothing itself.
 */
public interface ToastHost {
}
