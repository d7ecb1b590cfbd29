package unnamed;

/**
 * A screen that shows a progress dialog with a message while work runs.
 */
public interface ProgressHost {

    /** Shows the progress dialog with the loading text. */
    void showLoading();

    /** Shows the progress dialog with the string resource resId. */
    void showMessage(int resId);

    /** Shows the progress dialog with the message. */
    void showProgressMessage(String message);

    /** Hides the progress dialog. */
    void dismissDialog();
}
