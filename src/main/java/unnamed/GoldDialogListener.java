package unnamed;

/** Asked to show a gold reward dialog for an amount of gold. */
public interface GoldDialogListener {
    void onShowGold(int gold);
}
