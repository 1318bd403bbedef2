/*
 * Acts as both a ResultCallback and an ApiClient.Callback, so any loader or client call in these
 * tests can report into it. Either outcome goes through finish, which stores the code and notes
 * whether delivery happened on the main looper. await polls for up to 10 seconds, idling the main
 * looper between sleeps of 5 ms. It then fails unless a result arrived, and unless that result
 * arrived on the main looper.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

/** Records one backend result and waits for it while running the main looper. */
final class Recorder<T> implements ResultCallback<T>, ApiClient.Callback<T> {
    T data;
    String error;
    int code;
    private boolean done;
    private boolean onMain;

    @Override
    public void onSuccess(T data, int code) {
        this.data = data;
        finish(code);
    }

    @Override
    public void onError(String msg, int code) {
        this.error = msg;
        finish(code);
    }

    /**
     * Checks the delivering thread at the moment of the callback, so a result posted from a
     * background thread fails the later await.
     */
    private void finish(int code) {
        this.code = code;
        onMain = Looper.myLooper() == Looper.getMainLooper();
        done = true;
    }

    Recorder<T> await() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            // Results posted to the main looper run only when it is idled, so without this call
            // they would never be delivered.
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no result", done);
        assertTrue("result not on the main looper", onMain);
        return this;
    }
}
