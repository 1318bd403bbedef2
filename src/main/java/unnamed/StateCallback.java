package unnamed;

/** Told when the WiFi is switched on (1) or off (3). */
public interface StateCallback {
    void onStateChanged(int action);
}
