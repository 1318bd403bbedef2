/*
 * Shows a new-user sign-in popup that lists daily gold rewards in a four-column grid and lets the
 * user claim today's reward, either directly or after a reward video. When ᇸ runs, it binds the
 * layout, registers the instance with EventBus and picks today's DailyGold from the bean. Both
 * claim paths end in todaySignInCallback, with bind_zfb copied from the bean. A switch manages a
 * calendar reminder: turning it on sets pendingRemind and calls syncCalendarRemind, while turning
 * it off first asks through CloseCalendarConfirmDialog. Results come back through the util
 * callback or SignCalendarRemindEvent, and both update the switch and its label.
 */
package com.garrilix.walk.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.animation.AnimationUtils

import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil

import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.SignCalendarRemindEvent
import com.garrilix.common.bean.SignInDataHomeBean
import com.garrilix.common.event.MessageEvent
import com.garrilix.common.event.TypedValueEvent
import com.garrilix.common.widget.SmallTrackSwitch
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogNewerSignInBinding
import com.garrilix.walk.home.adapter.NewerSignInAdapter
import com.garrilix.walk.utils.calendarutil.SignRemindCalendarUtil
import com.garrilix.walk.widget.GridSpacingItemDecoration

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdReadyChecker
import unnamed.DensityUtil
import unnamed.PopupBuilderUtil
import unnamed.ToastUtil

/**
 *
 * Description:新人签到弹框
 *
 */
@SuppressLint("ViewConstructor")
class NewerSignInDialog(
    private val activity: Activity,
    private val bean: SignInDataHomeBean?,
    private var signPermissionsLauncher: ActivityResultLauncher<Array<String>>,
    private val todaySignInCallback: ((dailyGold: SignInDataHomeBean.DailyGold) -> Unit),
    private val cancelCallback: (() -> Unit)
) : BaseCenterPopup(activity, cancelCallback) {

    /**
     * Null until ᇸ binds it, so every view access goes through ?.
     */
    private var binding: DialogNewerSignInBinding? = null
    private val itemAdapter by lazy { NewerSignInAdapter() }
    /**
     * The first daily_gold entry flagged is_today; while it is null, onSignClick returns early.
     */
    private var todayGold: SignInDataHomeBean.DailyGold? = null

    private  var calendarUtil: SignRemindCalendarUtil?= null

    /**
     * Passed to scheduleSignReminder: set to true when the switch is turned on and to false after
     * the user confirms closing.
     */
    private var pendingRemind = false

    override fun getImplLayoutId(): Int = R.layout.dialog_newer_sign_in

    override fun ᇸ() {
        super.ᇸ()
        binding = DataBindingUtil.bind(popupImplView)
        // EventBus throws if the same subscriber registers twice, so this guard lets ᇸ run again
        // safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        showBottomAd(binding?.adContainer, BottomADParam(true, "答题首页签到弹窗底部", "")) //底部广告显示

        binding?.let {
            it.setController(SignInClickHandler())
            val startTxt = "登录7日领32"
            val sp = SpannableString(startTxt)
            val size = AbsoluteSizeSpan(43, true)
            // The span covers the last two characters, here "32" of "登录7日领32", at 43 dp because
            // the second argument is true.
            sp.setSpan(size, sp.length - 2, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.titleTv.text = sp

            val openRemind = it.remindSwitch
            openRemind.setShowText(false)
            // The switch starts from whether the reminder actually exists in the calendar, not
            // from any stored setting.
            openRemind.isChecked = !SignRemindCalendarUtil.isReminderMissing(activity)
            it.remindStateTv.text=if(openRemind.isChecked) "开" else "关"
            // onCalendarSwitchClick resets isChecked itself, so the visible state changes only
            // after the calendar result arrives.
            openRemind.setOnClickListener {
                onCalendarSwitchClick(openRemind, it)
            }

            val animation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            it.signBtn.animation = animation
        }

        setupRecyclerView()

        val goldItems = bean?.daily_gold
        // With a null or empty list, the grid stays empty and todayGold stays null, so the sign
        // button does nothing.
        if (goldItems.isNullOrEmpty()) return
        goldItems?.let {
            val todayGoldList = ArrayList<SignInDataHomeBean.DailyGold>()
            for (it in goldItems) {
                if (it.is_today) {
                    todayGoldList.add(it)
                }
            }
            if (todayGoldList.isNotEmpty()) {
                // If several entries are flagged as today, only the first one is used.
                todayGold = todayGoldList[0]
                binding?.setSeeVideo(todayGoldList[0].jlsp_num)
            }
            itemAdapter.setList(it)
        }
    }

    inner class  SignInClickHandler {
        fun onSignClick() {

            // Checks run in this order: ad readiness, today's entry present, not already signed
            // (is_signed == 1), then the video-or-direct choice.
            if (! AdReadyChecker.isReady()) return

            if (todayGold == null || ! todayGold!!.is_today)       return
            if (todayGold != null && todayGold!!.is_signed == 1) return

            //需观看视频获取签到奖励
            if (todayGold?.jlsp_num == 1) {
                // The video path finishes the sign-in later, in onAnswerHomeSignInEvent, instead
                // of here.
                showRewardVideo()
                return
            }

            ڏ()
            // apply changes todayGold in place; bind_zfb becomes true only when the bean exists
            // and its flag is true.
            todaySignInCallback.invoke(todayGold!!.apply { bind_zfb = bean?.bind_zfb == true })
        }

        fun onConfirm(){
            ڏ()
            cancelCallback.invoke()
        }
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.also { rcv ->
            rcv.addItemDecoration(
                GridSpacingItemDecoration(4,
                    DensityUtil.gapPix(4),
                    DensityUtil.gapPix(4),
                    false))
            rcv.adapter = itemAdapter
        }
    }

    // 点击签到，播放激励视频
    private fun showRewardVideo() {
        val rewardVideoParam = RewardVideoParam().apply {
            taskId = ""
            did = ""
            // This is the same code that onAnswerHomeSignInEvent matches before completing the
            // sign-in.
            position = MessageEvent.EVENT_CODE_1050
            type = 5000
        }
       playRewardVideo(rewardVideoParam)
    }
    /**
     * 激励视频签到事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerHomeSignInEvent(messageEvent: TypedValueEvent?) {
        // TypedValueEvents with any other value are ignored.
        if (messageEvent != null && messageEvent.value == MessageEvent.EVENT_CODE_1050) {
            ڏ()
            todayGold?.bind_zfb = bean?.bind_zfb == true
            todaySignInCallback.invoke(todayGold!!)
        }
    }

    private fun showCloseCalendarDialog(){
        val builder = PopupBuilderUtil.create(activity)
        builder.Ⴧ(DensityUtil.getScreenWidth(activity)-DensityUtil.gapPix(80))
        // On confirm, pendingRemind is cleared before the sync, so scheduleSignReminder receives
        // false.
        val dialog = CloseCalendarConfirmDialog(activity) {
            pendingRemind=false
            syncCalendarRemind()
        }
        builder.asCustom(dialog)
        dialog.ʗ()
    }



    /**
     * 监听日历提示设置事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignCalendarRemindEvent(msg: SignCalendarRemindEvent?) {

        // Returns early once the activity is destroyed or Ҏ() is true.
        if (activity.isDestroyed || Ҏ()) return

        if (msg == null) return
        binding?.also {
            it.remindSwitch.isChecked = msg.result
            it.remindStateTv.text=if(msg.result) "开" else "关"
        }

        val txt = if(msg.result) "已成功添加至日历" else "已从日历中删除"
        ToastUtil.show(txt)
    }


     fun syncCalendarRemind(){
         // The util is created once and reused, but its callBack is reassigned on every call.
         if(calendarUtil==null){
             calendarUtil= SignRemindCalendarUtil()
         }
         calendarUtil?.also {
             it.callBack = { code ->
                 if(code==0) {//没有权限
                     // Code 0 requests both calendar permissions; the launcher's owner handles the
                     // result.
                     signPermissionsLauncher.launch(
                         arrayOf(
                             Manifest.permission.WRITE_CALENDAR,
                             Manifest.permission.READ_CALENDAR
                         )
                     )
                 } else {
                     // Any nonzero code leads to re-reading the real calendar state instead of
                     // trusting the code.
                     val res = !SignRemindCalendarUtil.isReminderMissing(activity)
                     if(res) ToastUtil.show("已成功添加至日历")
                     binding?.also { b ->
                         b.remindStateTv.text=if(res) "开" else "关"
                         b.remindSwitch.isChecked=res
                     }
                 }
             }
         }

         calendarUtil?.scheduleSignReminder(activity, pendingRemind)// 同步提醒
    }

    private fun onCalendarSwitchClick(openRemind: SmallTrackSwitch, view: View?) {
        // If the reminder exists, the switch stays on until the user confirms removal; if it is
        // missing, the switch stays off until the sync reports back.
        val res = !SignRemindCalendarUtil.isReminderMissing(activity)
        if(res){
            openRemind.isChecked =  true
            showCloseCalendarDialog()
        }else{
            openRemind.isChecked = false
            pendingRemind=true
            syncCalendarRemind()
        }
    }
}
