package unnamed;

/** Told when a dialog closes. */
public interface DialogCloseListener {
    void onClose();

    /** The same event as {@link #onClose()}. */
    default void onDialogClose() {
        onClose();
    }
}
