/*
 * Lists charging notification sounds fetched from DataRepository, lets the user preview one and
 * pick one to keep, and plays the kept one when a BatteryChangeEvent arrives with status 1. The
 * chosen sound is stored as its mp3Url under KEY_BATTERY_CHARGING_VOICE in SpHelper. The flags
 * isTop, isUse and isPlay on each MyList row drive what the adapter shows. A single MediaPlayer in
 * player is shared by row taps and the event handler, and each new playback releases the previous
 * one. onDestroyView releases the player and undoes the EventBus registration made in
 * onViewCreated.
 */
package com.garrilix.ydyb.fragment

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.garrilix.common.bean.walk.BatteryChangeEvent
import com.garrilix.common.bean.walk.BatteryChargingVoiceBean
import com.garrilix.mvvm.ext.initRecyclerView
import com.garrilix.walk.base.BaseFragment
import com.garrilix.ydyb.R
import com.garrilix.ydyb.adapter.BatteryChargingVoiceAdapter

import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DataRepository
import unnamed.SpHelper
import unnamed.UserManager

class BatteryChargingVoiceFragment : BaseFragment(),
    View.OnClickListener {
    /**
     * Index of the last tapped row, -1 until a row is tapped; tapping this same row while a player
     * exists pauses or resumes instead of reloading.
     */
    private var selectedPosition: Int = -1//点击的位置
    private val recyclerViewLazy: RecyclerView? by lazy {
        activity?.findViewById(R.id.rvBatteryChargingVoice)
    }
    private fun getRecyclerView(): RecyclerView? = recyclerViewLazy
    private val adapterLazy by lazy { BatteryChargingVoiceAdapter() }
    private fun getAdapter(): BatteryChargingVoiceAdapter = adapterLazy

    private val repository = DataRepository()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_battery_charging_voice, container, false)
        pageName = "充电提示音界面"
        return view
    }

    /**
     * Unregistering pairs with the register in onViewCreated, so events stop once the view is
     * gone; the player is stopped, released and dropped so no sound outlives the screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        player?.apply {
            stop()
            release()
        }
        player = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        initData()
    }

    /**
     * Both steps use the same lazily created adapter, so the fetched rows land in the list
     * whichever step runs first.
     */
    private fun initData() {
        val uid = UserManager.getInstance().readUid()
        fetchVoices(uid)
        setupRecyclerView()
    }

    private fun fetchVoices(uid: String) {
        repository.getChargingVoiceList(uid, object : DataRepository.RequestCallback<BatteryChargingVoiceBean.Result> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(result: BatteryChargingVoiceBean.Result?, code: Int, message: String?) {
                result?.let {
                    // asReversed gives the list in reverse order, so the server's last item
                    // becomes row 0.
                    getAdapter().setList(it.list.asReversed())
                    // Rows 0, 1 and 2 of the reversed list get isTop; a list of two rows marks
                    // both.
                    getAdapter().data.forEachIndexed { index, _ ->
                        if (index <= 2) {
                            (getAdapter().data[index] as BatteryChargingVoiceBean.Result.MyList).isTop = true
                        }
                    }
                    // 标记本地已选择的提示音为使用状态
                    if (!SpHelper.getString("KEY_BATTERY_CHARGING_VOICE","").isNullOrEmpty()) {
                        // Only the first row whose mp3Url equals the saved value is marked in use;
                        // with nothing saved no row is marked.
                        for (index in getAdapter().data.indices) {
                            if ((getAdapter().data[index] as BatteryChargingVoiceBean.Result.MyList).mp3Url
                                == SpHelper.getString("KEY_BATTERY_CHARGING_VOICE","")) {
                                (getAdapter().data[index] as BatteryChargingVoiceBean.Result.MyList).isUse = true
                                break
                            }
                        }
                    }
                    getAdapter().notifyDataSetChanged()
                }
            }
            // A failed request leaves the list as it was, which is empty on first load.
            override fun onFailure(success: Boolean, code: Int, message: String?) {

            }
        })
    }

    /**
     * Tapping a row previews its sound, while tapping its tvUse child toggles it as the kept
     * sound.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerView() {
        val manager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        getRecyclerView()?.initRecyclerView(manager, getAdapter(), false)

        getAdapter().apply {
            addChildClickViewIds(R.id.tvUse)
            setOnItemClickListener { adapter, view, position ->
                if (selectedPosition == position && player != null) {
                    // Same row again with a live player: a playing sound is paused, otherwise
                    // start resumes it, or replays it from the start once playback had completed.
                    if (player != null && player?.isPlaying == true) {
                        player?.pause()
                        (getAdapter().data[position] as BatteryChargingVoiceBean.Result.MyList).isPlay =
                            false
                        getAdapter().notifyDataSetChanged()
                    } else {
                        player?.start()
                        (getAdapter().data[position] as BatteryChargingVoiceBean.Result.MyList).isPlay =
                            true
                        getAdapter().notifyDataSetChanged()
                    }
                } else {
                    // 重置所有项的播放状态
                    getAdapter().data.forEachIndexed { index, _ ->
                        (getAdapter().data[index] as BatteryChargingVoiceBean.Result.MyList).isPlay =
                            false
                    }
                    // 设置当前选中项为播放状态
                    (getAdapter().data[position] as BatteryChargingVoiceBean.Result.MyList).isPlay =
                        true
                    // For any other row, only this row is flagged as playing, the old player is
                    // stopped and released, and playVoice replaces it. Example: with row 0
                    // playing, tapping row 2 clears row 0's flag, sets row 2's flag and starts row
                    // 2's mp3Url.
                    getAdapter().notifyDataSetChanged()
                    // 停止并释放之前的播放器
                    player?.apply {
                        stop()
                        release()
                    }
                    // 播放新的音频
                    playVoice((getAdapter().data[position] as BatteryChargingVoiceBean.Result.MyList).mp3Url, position)
                }

                // 更新选择的位置
                selectedPosition = position
            }

            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.tvUse) {
                    // Tapping tvUse on the row already in use clears the saved value, so charging
                    // events play nothing.
                    if ((getAdapter().data[position] as BatteryChargingVoiceBean.Result.MyList).isUse) {
                        SpHelper.putString("KEY_BATTERY_CHARGING_VOICE",
                            "")
                        (getAdapter().data[position] as BatteryChargingVoiceBean.Result.MyList).isUse = false
                        getAdapter().notifyDataSetChanged()
                    } else {
                        // Otherwise this row's mp3Url is saved and every row's flag is cleared
                        // before this one is set, so at most one row is in use.
                        SpHelper.putString("KEY_BATTERY_CHARGING_VOICE",
                            (getAdapter().data[position] as BatteryChargingVoiceBean.Result.MyList).mp3Url)
                        getAdapter().data.forEachIndexed { index, _ ->
                            (getAdapter().data[index] as BatteryChargingVoiceBean.Result.MyList).isUse = false
                        }
                        (getAdapter().data[position] as BatteryChargingVoiceBean.Result.MyList).isUse = true
                        getAdapter().notifyDataSetChanged()
                    }
                }
            }
        }

    }
    /**
     * Shared by previews and event playback; null before the first playback, after onDestroyView
     * and after a failed setDataSource.
     */
    private var player: MediaPlayer? = null

    @SuppressLint("NotifyDataSetChanged")
    private fun playVoice(url: String, position: Int) {
        // A new player is created on each call and assigned at once, and playback starts only when
        // async preparation finishes. If setDataSource throws IOException, the player is released,
        // player is cleared and the row is no longer marked as playing.
        player = MediaPlayer().apply {
            try {
                setDataSource(url)
                prepareAsync()
                // start runs only when async preparation reports ready, so playback begins after
                // playVoice has returned.
                setOnPreparedListener { mediaPlayer ->
                    mediaPlayer.start()
                }
                // A position of -1 marks event playback, which has no row; its completion leaves
                // the rows alone.
                setOnCompletionListener {
                    // 重置单个播放的状态
                    if (position != -1) {
                        (getAdapter().data[position] as BatteryChargingVoiceBean.Result.MyList).isPlay =
                            false
                        getAdapter().notifyDataSetChanged()
                    }
                }
                setScreenOnWhilePlaying(true)
            } catch (e: IOException) {
                e.printStackTrace()
                release()
                player = null
                if (position != -1) {
                    (getAdapter().data[position] as BatteryChargingVoiceBean.Result.MyList).isPlay =
                        false
                    getAdapter().notifyDataSetChanged()
                }
                return
            }
        }
    }


    /**
     * MAIN_ORDERED queues delivery on the main thread, so the adapter and player are touched only
     * from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBatteryChangeEvent(event: BatteryChangeEvent?) {
        if (event == null) {
            return
        }
        // Plays only when isBatteryChanging is true, getStatus returns 1 and a sound has been
        // saved; any other event is ignored.
        if (event.isBatteryChanging()){
            if (event.getStatus() == 1){
                if (SpHelper.getString("KEY_BATTERY_CHARGING_VOICE", "").isNotEmpty()){
                    // The voice playing now is stopped first, as a row tap does.
                    player?.apply {
                        stop()
                        release()
                    }
                    // Passing -1 leaves the row flags unchanged, since this sound is not tied to a
                    // tapped row.
                    playVoice(SpHelper.getString("KEY_BATTERY_CHARGING_VOICE",""),-1)
                }
            }
        }
    }
    override fun onClick(v: View) {

    }
    /**
     * Uses the same black bars and light status text as the video type screen.
     */
    override fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).apply {
            fitsSystemWindows(true)
            statusBarColor("#000000")
            navigationBarColor("#000000")
            statusBarDarkFont(false,0.2f)
            init()
        }
    }
}
