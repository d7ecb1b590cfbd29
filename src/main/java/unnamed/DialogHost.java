package unnamed;

/**
 * A screen that shows confirm dialogs and toasts.
 */
public interface DialogHost {

    /** Shows a dialog with a title, a message and two buttons; actionYes runs on the left (positive) one. */
    void showDialog(int titleId, int messageId, int btnLeftId, int btnRightId, Action actionYes);

    /** Shows a short toast with the string resource resId. */
    void showShortToast(int resId);

    /** Shows a short toast with the message. */
    void showShortToast(String message);

    /** Shows a long toast with the string resource resId. */
    void showLongToast(int resId);

    /** Shows a long toast with the message. */
    void showLongToast(String message);
}
