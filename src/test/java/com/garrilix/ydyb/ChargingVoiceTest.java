/*
 * Picks a charging sound on the voice tab and uses Robolectric's MediaPlayer shadow to check what
 * happens on power-connected broadcasts. A plug-in plays the picked sound, and a second plug-in
 * releases the old player and plays a new one. After the home activity is torn down and rebuilt,
 * the saved choice still plays. The chosen URL is read back from SpHelper under
 * KEY_BATTERY_CHARGING_VOICE and compared with each player's data source. player() gets the
 * MediaPlayer in use by reading the voice fragment's private player field through reflection.
 */
package com.garrilix.ydyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppApplication;
import com.garrilix.ydyb.activity.MainActivity;
import com.garrilix.ydyb.fragment.BatteryChargingVoiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import unnamed.SpHelper;

/** Picking a charging sound, which then plays each time a charger is plugged in, also after a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ChargingVoiceTest {

    /**
     * If several voice fragments are present, the last one listed wins; with none, page stays null
     * and field.get throws, which fails the test.
     */
    private static MediaPlayer player(MainActivity home) throws Exception {
        Fragment page = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BatteryChargingVoiceFragment) page = f;
        }
        Field field = BatteryChargingVoiceFragment.class.getDeclaredField("player");
        field.setAccessible(true);
        return (MediaPlayer) field.get(page);
    }

    @Test
    public void pickedSoundPlaysOnPlugIn() throws Exception {
        ToolTestSupport.signIn("device-tool-voice");
        // The shadow player needs media info for each data source, so every source gets a 500 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityController<MainActivity> homeController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeController.get();
        home.findViewById(R.id.tabVoice).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = home.findViewById(R.id.rvBatteryChargingVoice);
        // The tab is expected to list 5 sounds.
        ToolTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 5);
        // Lays the list out by hand so that its rows exist for getChildAt.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // The server's list shows reversed, its first three rows marked.
        assertEquals("欢快铃声", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // The second row starts with its use label, since it is not the sound in use.
        TextView use = list.getChildAt(1).findViewById(R.id.tvUse);
        assertEquals("使用", use.getText().toString());
        use.performClick();
        ShadowLooper.idleMainLooper();
        // Lays the list out again so the rows rebind and show the new choice.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        String url = SpHelper.INSTANCE.getString("KEY_BATTERY_CHARGING_VOICE", "");
        // The saved URL is the one for the picked row, and later checks compare player data
        // sources against it.
        assertTrue(url, url.endsWith("/voice/204.wav"));
        assertEquals("使用中", ((TextView) list.getChildAt(1).findViewById(R.id.tvUse)).getText().toString());

        // The broadcast is delivered once the main looper is idled below.
        home.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        MediaPlayer first = player(home);
        // The player must have been given exactly the saved URL as its data source.
        assertEquals(DataSource.toDataSource(url), shadowOf(first).getDataSource());
        assertTrue(first.isPlaying());
        // A second plug-in stops the first sound before playing again.
        home.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        assertNotSame(first, player(home));
        // END is the shadow state after release(), so the first player was released before the new
        // one started.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(player(home).isPlaying());

        // After a restart the chosen sound plays on plug-in, with its page not yet opened.
        homeController.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        // The voice fragment exists in the new activity and plays the saved URL, even though its
        // tab was never opened.
        assertEquals(DataSource.toDataSource(url), shadowOf(player(again)).getDataSource());
        assertTrue(player(again).isPlaying());
    }
}
