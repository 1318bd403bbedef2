package unnamed;

/**
 * Receives the messages a web page sends through JsBridge, on the main thread.
 */
public interface NativeCallListener {

    void onNativeCall(String data);
}
