package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.garrilix.common.app.AppApplication;

/** Pauses whatever music is playing before an ad with sound is shown. */
public final class MusicController {
    private static final MusicController INSTANCE = new MusicController();

    private MusicController() {
    }

    public static MusicController getInstance() {
        return INSTANCE;
    }

    /** Sends a media pause key to the player that holds the media session, if any. */
    public void pause() {
        AudioManager audio = (AudioManager) AppApplication.instance.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null || !audio.isMusicActive()) {
            return;
        }
        audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE));
    }
}
