package unnamed;

/** The two buttons of a confirm dialog. */
public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
