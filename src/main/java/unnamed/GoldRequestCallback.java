package unnamed;

/**
 * The main tab's gold dialogs for HomePresenter's claims, and its WeChat binding (AuthCallback).
 */
public interface GoldRequestCallback extends AuthCallback {
    void onGoldDialogRequest(int amount);
}
