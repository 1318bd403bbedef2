/*
 * Lets the user review or apply one of four power modes named by the intent extra "PowerModeType".
 * onCreate stores the mode and setupViews shows its brightness and switch labels. Pressing
 * tv_boost runs applyPowerModeSettings, which sets brightness, screen timeout, Bluetooth, ringer
 * mode and vibration, and then closes the screen. Only "自定义模式" can be edited: its switches and
 * brightness are stored through SpHelper under the KEY_SET_BOOST_* keys and read back both on
 * opening and on applying. The seek bar sends brightness as soon as it moves, while the other
 * settings wait for tv_boost.
 */
package com.garrilix.ydyb.activity

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.garrilix.walk.base.BaseFragmentActivity
import com.garrilix.ydyb.R
import com.garrilix.ydyb.utils.PowerUtil
import com.garrilix.ydyb.utils.ScreenTimeoutUtil
import com.xw.repo.BubbleSeekBar

import unnamed.SpHelper

class ChargerDiyActivity : BaseFragmentActivity(), View.OnClickListener {
    override fun setStatusBarStyle() {
        ImmersionBar.with(this).run {
            keyboardEnable(false)
            fullScreen(false)
            fitsSystemWindows(true)
            statusBarColor("#ffffff")
            navigationBarColor("#ffffff")
            init()
        }
    }
    /**
     * Views are looked up on first use, so none may be touched before setContentView in onCreate.
     */
    private val boostText by lazy {
        findViewById<TextView>(R.id.tv_boost)
    }
    private val vibrationSwitch by lazy {
        findViewById<TextView>(R.id.sw_vibration)
    }
    private val vibrationLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_vibration)
    }

    private val touchSwitch by lazy {
        findViewById<TextView>(R.id.sw_touch)
    }
    private val touchLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_touch)
    }
    private val soundSwitch by lazy {
        findViewById<TextView>(R.id.sw_sound)
    }
    private val soundLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_sound)
    }
    private val bluetoothSwitch by lazy {
        findViewById<TextView>(R.id.sw_bluetooth)
    }
    private val bluetoothLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_bluetooth)
    }

    private val lockText by lazy {
        findViewById<TextView>(R.id.tv_lock)
    }
    private val lockLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_lock)
    }

    private val lightText by lazy {
        findViewById<TextView>(R.id.tv_light)
    }
    private val lightLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_light)
    }

    private val toolbarText by lazy {
        findViewById<TextView>(R.id.tv_toolbar)
    }
    private val backImage by lazy {
        findViewById<ImageView>(R.id.im_back_toolbar)
    }

    private val seekBar by lazy {
        findViewById<BubbleSeekBar>(R.id.bubble_seekbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charger_diy)
        // Get the PowerModeType from the intent
        val powerMode = intent.getStringExtra("PowerModeType")
        // The extra is required: if it is missing, !! throws and the screen never opens.
        currentPowerMode = powerMode!!
        setupViews()
    }

    /**
     * This value is replaced in onCreate before any other use, so the default only holds until
     * then.
     */
    private var currentPowerMode: String = "超长待机模式"
    /**
     * Holds the brightness percentage that is saved and applied for "自定义模式". It starts at 50 and
     * follows the seek bar.
     */
    private var lightProgress: Int = 50

    private fun setupViews() {
        toolbarText.text = currentPowerMode
        // All six clickable views share onClick, which filters them by mode.
        boostText.setOnClickListener(this)
        backImage.setOnClickListener(this)
        bluetoothSwitch.setOnClickListener(this)
        soundSwitch.setOnClickListener(this)
        touchSwitch.setOnClickListener(this)
        vibrationSwitch.setOnClickListener(this)

        // A mode string matching no branch leaves the views at their layout defaults, and
        // applyPowerModeSettings then changes nothing either.
        when (currentPowerMode) {
            "超长待机模式" -> {
                // Preset modes show their fixed brightness on a disabled seek bar. These values
                // match what applyPowerModeSettings sets for the same mode, for example 30 here
                // and 30f there.
                seekBar.setProgress(30f)
                seekBar.isEnabled = false
                lockText.text = "15S"
                lightText.text = "30%"
                setToggleStyles(1)
            }

            "智能模式" -> {
                seekBar.isEnabled = false
                seekBar.setProgress(50f)
                setToggleStyles(2)
            }

            "睡眠模式" -> {
                seekBar.setProgress(5f)
                seekBar.isEnabled = false
                lightText.text = "5%"
                setToggleStyles(1)
            }

            "自定义模式" -> {
                // The same stored brightness feeds the bar, lightProgress and the label, so
                // applying without moving the bar keeps the stored value. With nothing stored, all
                // three show 50.
                seekBar.setProgress(SpHelper.getInt("KEY_SET_BOOST_LIGHT", 50).toFloat())
                lightProgress = SpHelper.getInt("KEY_SET_BOOST_LIGHT", 50)
                lightText.text = SpHelper.getInt("KEY_SET_BOOST_LIGHT", 50).toString() + "%"
                // Bluetooth, sound and vibration default to on, the same defaults
                // applyPowerModeSettings uses, while touch defaults to off.
                bluetoothSwitch.isSelected=SpHelper.getBoolean("KEY_SET_BOOST_BLUETOOTH",true)
                soundSwitch.isSelected=SpHelper.getBoolean("KEY_SET_BOOST_SOUND",true)
                touchSwitch.isSelected=SpHelper.getBoolean("KEY_SET_BOOST_TOUCH",false)
                vibrationSwitch.isSelected=SpHelper.getBoolean("KEY_SET_BOOST_VIBRATION",true)
            }
        }

        // Fires on each progress change. Besides updating the label, it pushes the level to
        // PowerUtil at once, so brightness changes before tv_boost is pressed.
        seekBar.setOnProgressChangedListener(object : BubbleSeekBar.u5e1 {
            @SuppressLint("SetTextI18n")
            override fun Ⴗ(
                bubbleSeekBar: BubbleSeekBar,
                progress: Int,
                progressFloat: Float,
                fromUser: Boolean
            ) {
                lightText.text = "$progress%"
                // Kept so that applyPowerModeSettings can save the last position in custom mode.
                lightProgress = progress
                PowerUtil.setBoostLevel(this@ChargerDiyActivity,progress.toFloat())
            }

        })

    }

    /**
     * enable vibrate
     */
    private fun enableVibrate() {
        // 启用震动
        val vibrator = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Changes only the ringer's vibrate setting and leaves other vibrate types as they are.
        vibrator.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON)
    }

    /**
     * disable vibrate
     */
    private fun disableVibrate() {
        // 禁用震动
        val vibrator = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        vibrator.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF)
    }

    /**
     * enable bluetooth
     */
    private fun enableBluetooth() {
        // 启用蓝牙
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        // The state is checked first, so the adapter is only asked to change when it differs from
        // the target.
        if (!bluetoothAdapter.isEnabled) {
            bluetoothAdapter.enable()
        }
    }

    /**
     * disable bluetooth
     */
    private fun disableBluetooth() {
        // 禁用蓝牙
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        if (bluetoothAdapter.isEnabled) {
            bluetoothAdapter.disable()
        }
    }

    /**
     * set nomal voice
     */
    private fun setRingerNormal() {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android N the ringer is only changed once notification policy access is granted.
        // Otherwise the settings screen for that access opens instead and the ringer stays as it
        // was, so the mode must be applied again after access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted) {
            val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
            startActivity(intent)
        } else {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.ringerMode = AudioManager.RINGER_MODE_NORMAL
            val volume = audioManager.getStreamVolume(AudioManager.STREAM_RING)
        }
    }

    /**
     * set vibrate voice
     */
    private fun setRingerVibrate() {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Uses the same access check as setRingerNormal; the two differ only in the ringer mode
        // they set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted) {
            val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
            startActivity(intent)
        } else {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.ringerMode = AudioManager.RINGER_MODE_VIBRATE
            val volume = audioManager.getStreamVolume(AudioManager.STREAM_RING)
        }
    }

    private fun applyPowerModeSettings() {
        // The preset branches work as follows: "超长待机模式" uses 30% and 15000 ms, "智能模式" 50% and
        // 30000 ms, and "睡眠模式" 5% and 30000 ms. All three turn Bluetooth and vibration off, and
        // only "智能模式" sets the ringer to normal rather than vibrate.
        when (currentPowerMode) {
            "超长待机模式" -> {
                // Set screen brightness to 30%
                PowerUtil.setBoostLevel(this@ChargerDiyActivity,30f)

                // Set screen saver time to 15 seconds
                ScreenTimeoutUtil.setTimeout(this@ChargerDiyActivity, 15000)

                disableBluetooth()
                // This may open the policy access screen instead; tv_boost still finishes this
                // activity right afterwards.
                setRingerVibrate()
                disableVibrate()

            }

            "智能模式" -> {
                // Set screen brightness to 50%
                PowerUtil.setBoostLevel(this@ChargerDiyActivity,50f)
                // Set screen saver time to 30 seconds
                ScreenTimeoutUtil.setTimeout(this@ChargerDiyActivity, 30000)
                disableBluetooth()
                setRingerNormal()
                disableVibrate()

            }

            "睡眠模式" -> {
                PowerUtil.setBoostLevel(this@ChargerDiyActivity,5f)
                // Set screen saver time to 30 seconds
                ScreenTimeoutUtil.setTimeout(this@ChargerDiyActivity, 30000)

                disableBluetooth()
                setRingerVibrate()
                disableVibrate()
            }

            "自定义模式" -> {
                // Saves the current slider value before applying it, so the next visit shows the
                // same value.
                SpHelper.putInt("KEY_SET_BOOST_LIGHT",lightProgress)
                PowerUtil.setBoostLevel(this@ChargerDiyActivity,lightProgress.toFloat())
                // Set screen saver time to 30 seconds
                ScreenTimeoutUtil.setTimeout(this@ChargerDiyActivity, 30000)
                // These flags were written by onClick on each toggle, so they equal the switches'
                // selected state as shown.
                if(SpHelper.getBoolean("KEY_SET_BOOST_BLUETOOTH",true)){
                    enableBluetooth()
                }else{
                    disableBluetooth()
                }
                // Sound on means a normal ringer; sound off means a vibrate ringer, not silent.
                if(SpHelper.getBoolean("KEY_SET_BOOST_SOUND",true)){
                    setRingerNormal()
                }else{
                    setRingerVibrate()
                }
                if(SpHelper.getBoolean("KEY_SET_BOOST_VIBRATION",true)){
                    // Enable vibration
                    enableVibrate()
                }else{
                    disableVibrate()
                }
            }
        }
    }

    /**
     * Used only for preset modes. It removes each switch's background and writes a fixed label, so
     * the preset's settings appear as text rather than as selected state. Index 1 labels sound
     * "关闭"; any other index, here only 2 from "智能模式", labels it "开启", matching that mode's normal
     * ringer.
     */
    @SuppressLint("SetTextI18n")
    private fun setToggleStyles(index: Int) {
        bluetoothSwitch.run {
            background = null
            text = "关闭"
        }
        vibrationSwitch.run {
            background = null
            text = "关闭"
        }
        touchSwitch.run {
            background = null
            text = "关闭"
        }
        soundSwitch.run {
            background = null
            if (index == 1)
                text = "关闭"
            else
                text = "开启"
        }
    }

    /**
     * In the custom mode, each switch flips its selected state and saves it immediately. Nothing
     * is applied until tv_boost is pressed.
     */
    override fun onClick(v: View) {
        // Outside "自定义模式" only tv_boost and im_back_toolbar get past this check, so tapping a
        // switch in a preset mode does nothing.
        if (currentPowerMode != "自定义模式" && v.id != R.id.tv_boost && v.id != R.id.im_back_toolbar) return
        when (v.id) {
            R.id.sw_bluetooth -> {
                // Flips the selection; the same toggle-then-save pattern repeats for each switch
                // below.
                if (bluetoothSwitch.isSelected) {
                    bluetoothSwitch.isSelected = false
                } else {
                    bluetoothSwitch.isSelected = true
                }
                SpHelper.putBoolean("KEY_SET_BOOST_BLUETOOTH",bluetoothSwitch.isSelected)
            }

            R.id.sw_sound -> {
                if (soundSwitch.isSelected) {
                    soundSwitch.isSelected = false
                } else {
                    soundSwitch.isSelected = true
                }
                SpHelper.putBoolean("KEY_SET_BOOST_SOUND",soundSwitch.isSelected)
            }

            R.id.sw_touch -> {
                if (touchSwitch.isSelected) {
                    touchSwitch.isSelected = false
                } else {
                    touchSwitch.isSelected = true
                }
                SpHelper.putBoolean("KEY_SET_BOOST_TOUCH",touchSwitch.isSelected)
            }

            R.id.sw_vibration -> {
                if (vibrationSwitch.isSelected) {
                    vibrationSwitch.isSelected = false
                } else {
                    vibrationSwitch.isSelected = true
                }
                SpHelper.putBoolean("KEY_SET_BOOST_VIBRATION",vibrationSwitch.isSelected)
            }

            R.id.tv_boost -> {
                // Settings are applied first and then the screen closes; the back button applies
                // nothing.
                applyPowerModeSettings()
                finish()
            }

            R.id.im_back_toolbar -> {
                finish()
            }

        }
    }
}
