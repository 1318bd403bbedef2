package unnamed;

/** Told when a WiFi check has led to a repair or a re-check. */
public interface CheckListener {
    void onCheck(boolean rewarded);
}
