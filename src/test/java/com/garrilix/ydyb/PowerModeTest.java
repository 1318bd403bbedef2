/*
 * Drives the tool's settings screens under Robolectric. It starts from a fully set-up
 * MainActivity, taps the settings icon, and follows each started intent with
 * ToolTestSupport.openNext into ToolUserActivity, then ChargerDiyActivity or
 * DeviceInfoDetailActivity. The custom-mode test first grants the write-settings app op and
 * notification policy access, and sets a known ringer and Bluetooth state. It then applies the
 * mode and reads the results back from Settings.System, the audio service and the Bluetooth
 * adapter. The info test fakes the model, battery and WiFi through shadows and reads the info rows
 * as a label-to-value map.
 */
package com.garrilix.ydyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.common.app.AppApplication;
import com.garrilix.ydyb.activity.ChargerDiyActivity;
import com.garrilix.ydyb.activity.DeviceInfoDetailActivity;
import com.garrilix.ydyb.activity.MainActivity;
import com.garrilix.ydyb.activity.ToolUserActivity;
import com.xw.repo.BubbleSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.HashMap;
import java.util.Map;

/** The tool's settings: the custom power mode changes the device settings; the device info shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class PowerModeTest {

    /**
     * Builds MainActivity through create, start and resume, and clicks its settings icon. openNext
     * fails the test unless that click started ToolUserActivity, and otherwise builds that
     * activity from the started intent.
     */
    private static ToolUserActivity openSettings() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.settingIv).performClick();
        return ToolTestSupport.openNext(home, ToolUserActivity.class);
    }

    /**
     * A new MainActivity and settings page are built on each call, so every call yields a fresh
     * ChargerDiyActivity from the click on modeCustomTv.
     */
    private static ChargerDiyActivity openCustomMode() {
        ToolUserActivity settings = openSettings();
        settings.findViewById(R.id.modeCustomTv).performClick();
        return ToolTestSupport.openNext(settings, ChargerDiyActivity.class);
    }

    @Test
    public void customModeChangesDeviceSettings() throws Exception {
        // Each test signs in under its own device id, so the two tests start from different
        // backend users.
        ToolTestSupport.signIn("device-tool-power");
        Context app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        // Access is granted here, before the mode page opens. The mode then writes screen timeout
        // and brightness to Settings.System and changes the ringer mode, and the asserts below
        // read those values back.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The starting state is vibrate with Bluetooth on, so the later asserts (normal ringer,
        // Bluetooth off) can only pass if applying the mode changed them.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        BluetoothAdapter.getDefaultAdapter().enable();

        ChargerDiyActivity mode = openCustomMode();
        ((BubbleSeekBar) mode.findViewById(R.id.bubble_seekbar)).setProgress(70);
        // Bluetooth is on when the page opens, so this click is expected to leave the mode with
        // Bluetooth off once it is applied.
        mode.findViewById(R.id.sw_bluetooth).performClick();
        // Applying the mode both changes the device settings and finishes the page, so isFinishing
        // is checked before the settings are read.
        mode.findViewById(R.id.tv_boost).performClick();
        assertTrue(mode.isFinishing());
        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(179, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // Opened again and applied as it is, the mode keeps the brightness it stored.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 10);
        // The brightness was just set to 10. A second 179 after applying therefore comes from the
        // mode's stored brightness and not from the current system value.
        mode = openCustomMode();
        // The reopened page shows the stored Bluetooth choice, off, as not selected.
        assertFalse(mode.findViewById(R.id.sw_bluetooth).isSelected());
        mode.findViewById(R.id.tv_boost).performClick();
        assertEquals(179, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void deviceInfoShowsTheDevicesModelBatteryAndWifi() {
        ToolTestSupport.signIn("device-tool-info");
        Context app = RuntimeEnvironment.getApplication();
        // The manufacturer and model are faked, then the battery capacity is set to 63 and WiFi is
        // disabled. These are the three values the info rows must show.
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("P9");
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 63);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);

        ToolUserActivity settings = openSettings();
        settings.findViewById(R.id.deviceInfoTv).performClick();
        DeviceInfoDetailActivity info = ToolTestSupport.openNext(settings, DeviceInfoDetailActivity.class);
        // Each child of infoLay is one row with a nameTv label and a valueTv value. If two rows
        // share a label, the later one wins in the map.
        LinearLayout rows = info.findViewById(R.id.infoLay);
        Map<String, String> shown = new HashMap<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.put(((TextView) rows.getChildAt(i).findViewById(R.id.nameTv)).getText().toString(),
                    ((TextView) rows.getChildAt(i).findViewById(R.id.valueTv)).getText().toString());
        }
        // The expected model text is the manufacturer and model joined by one space, and the
        // battery level is shown with a percent sign.
        assertEquals("Acme P9", shown.get("手机型号"));
        assertEquals("63%", shown.get("电池电量"));
        assertEquals("关闭", shown.get("WiFi"));
    }
}
