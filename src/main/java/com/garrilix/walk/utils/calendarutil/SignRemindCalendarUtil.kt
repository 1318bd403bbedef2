/*
 * Checks calendar permissions, then either writes a week of morning and evening sign-in reminders
 * to the system calendar or checks for existing ones. scheduleSignReminder is the entry point. It
 * reads both calendar permissions and reports 0 through callBack when either is missing. Otherwise
 * it branches on isFirst, on an io thread, to scheduleSignReminders or checkAndRemind. Each of
 * those runs its calendar work in an Rx Observable on Schedulers.io and handles the result on the
 * main thread. There, success yields callBack(1) or a SignCalendarRemindEvent, and failure shows a
 * toast.
 */
package com.garrilix.walk.utils.calendarutil

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.garrilix.common.bean.SignCalendarRemindEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import unnamed.TimeFormatUtil
import unnamed.ToastUtil

class SignRemindCalendarUtil {

    /**
     * 结果回调：0 未授予日历权限，1 提醒添加完成
     */
    public var callBack: (Int) -> Unit = {}

    /**
     * 校验日历提醒，结果为 true 时发送 SignCalendarRemindEvent
     */
    @SuppressLint("CheckResult")
    private fun checkAndRemind(context: Context?) {
        // A null context ends the check silently, with no callback or toast.
        context ?: return
        //检查是否已添加日历提醒
        Observable.create<Boolean> { emitter ->
            CalendarReminderUtils.deleteCalendarEvent(context, "【锦鲤充电】🧧可以登录提现啦~最高5元，看你能提多少")
            CalendarReminderUtils.deleteCalendarEvent(context, "【锦鲤充电】⚠️紧急提醒，您有金额未提现，将在24时失效！")
            // needAdd is true only when the calendar is usable and no event with the morning title
            // is found. It is computed after the two delete calls above.
            val needAdd = !CalendarReminderUtils.isCalendarUnavailable(context.applicationContext)
                    && !CalendarReminderUtils.hasCalendarEvent(
                context.applicationContext,
                "【锦鲤充电】🧧可以登录提现啦~最高5元，看你能提多少"
            )
            emitter.onNext(needAdd)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { saveResult ->
                if (saveResult) {
                    // On true, SignCalendarRemindEvent(false) is posted for EventBus subscribers.
                    // On false, the calendar-permission toast is shown instead.
                    EventBus.getDefault()
                        .post(
                            SignCalendarRemindEvent(
                                false
                            )
                        )
                } else {
                    showCalendarPermissionTip(context)
                }
            }

    }

    /**
     * 添加未来 7 天早晚两条日历提醒
     */
    @SuppressLint("CheckResult")
    private fun scheduleSignReminders(context: Context) {
        // Events with both titles are deleted first, so repeated runs replace the week of
        // reminders instead of adding another set.
        Observable.create<Boolean> { emitter ->
            CalendarReminderUtils.deleteCalendarEvent(context, "【锦鲤充电】🧧可以登录提现啦~最高5元，看你能提多少")
            CalendarReminderUtils.deleteCalendarEvent(context, "【锦鲤充电】⚠️紧急提醒，您有金额未提现，将在24时失效！")
            // Today's date as an int in yyyyMMdd form, for example 20240130.
            val times = TimeFormatUtil.formatTime(
                System.currentTimeMillis(),
                "yyyyMMdd"
            ).toInt()
            // Seven day strings come from adding 0 to 6 to that int. The day part can pass the
            // month's length, for example 20240130 + 3 = 20240133.
            val timeList = Array(7) { index ->
                (times + index).toString()
            }
            // Stays false unless queryCalendarEvent finds both title and description pairs after
            // the loop has written them.
            var saveResult = false
            for (time in timeList) {
                // The split gives the year, a zero-based month and the day. Because
                // Calendar.getInstance() is lenient by default, day 33 of month 0 becomes 2
                // February in toTimeMillis.
                val year = time.substring(0, 4).toInt()
                val month = time.substring(4, 6).toInt() - 1
                val day = time.substring(6, 8).toInt()
                //上午 9:30 提醒用户登录提现
                val unlockMorningTime = toTimeMillis(year, month, day, 9, 30)
                //晚上 20:30 提醒用户金额将在24时失效
                val unlockNightTime = toTimeMillis(year, month, day, 20, 30)
                // Each day gets two events with the same description: the morning title at 9:30
                // and the night title at 20:30.
                CalendarReminderUtils.addCalendarEvent(
                    context,
                    "【锦鲤充电】🧧可以登录提现啦~最高5元，看你能提多少",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://app.example/index.html",
                    unlockMorningTime,
                    0
                )
                CalendarReminderUtils.addCalendarEvent(
                    context,
                    "【锦鲤充电】⚠️紧急提醒，您有金额未提现，将在24时失效！",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://app.example/index.html",
                    unlockNightTime,
                    0
                )
            }
            //状态描述
            if (CalendarReminderUtils.queryCalendarEvent(
                    context.applicationContext,
                    "【锦鲤充电】🧧可以登录提现啦~最高5元，看你能提多少",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://app.example/index.html"
                )
                && CalendarReminderUtils.queryCalendarEvent(
                    context.applicationContext,
                    "【锦鲤充电】⚠️紧急提醒，您有金额未提现，将在24时失效！",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://app.example/index.html"
                )
            ) {
                saveResult = true
            }
            emitter.onNext(saveResult)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { saveResult ->
                onScheduleResult(saveResult, context)
            }
    }

    /**
     * Runs on the main thread. Saved reminders report 1 through callBack; otherwise the permission
     * toast is shown.
     */
    private fun onScheduleResult(saveResult: Boolean, context: Context) {
        if (saveResult) {
            callBack.invoke(1)
        } else {
            showCalendarPermissionTip(context)
        }
    }

    private fun showCalendarPermissionTip(context: Context) {
        ToastUtil.show(
            context,
            "请前往设置打开日历权限，否则将无法设置签到提现提醒。"
        )
    }

    /**
     * A RuntimeException from either permission check prints its stack trace and ends the call
     * without invoking callBack.
     */
    @SuppressLint("CheckResult")
    public fun scheduleSignReminder(mContext: Activity, isFirst: Boolean) {
        //判断是读取系统日历的权限
        val writeCalendarPermissionStatus = try {
            ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.WRITE_CALENDAR
            )
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }
        val readCalendarPermissionStatus = try {
            ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.READ_CALENDAR
            )
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }
        // WRITE_CALENDAR and READ_CALENDAR must both be granted. If either is not, callBack
        // receives 0 and no calendar work starts.
        if (writeCalendarPermissionStatus == PackageManager.PERMISSION_GRANTED
            && readCalendarPermissionStatus == PackageManager.PERMISSION_GRANTED
        ) {
            // On an io thread, a usable calendar starts scheduleSignReminders (isFirst) or
            // checkAndRemind (otherwise) and emits true at once, before that method's own
            // asynchronous work finishes. An unusable calendar emits false.
            Observable.create<Boolean> { emitter ->
                //已授予权限
                if (isFirst) {
                    if (!CalendarReminderUtils.isCalendarUnavailable(mContext)) {
                        //需要添加日历
                        scheduleSignReminders(mContext)
                        //状态描述
                        emitter.onNext(true)
                    } else {
                        emitter.onNext(false)
                    }
                } else {
                    if (!CalendarReminderUtils.isCalendarUnavailable(mContext)) {
                        //需要校验是否有
                        checkAndRemind(mContext)
                        //状态描述
                        emitter.onNext(true)
                    } else {
                        emitter.onNext(false)
                    }
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { saveResult ->
                    onPermissionResult(saveResult, mContext)
                }
        } else {
            callBack.invoke(0)
        }
    }

    /**
     * Only false, meaning the calendar was unavailable, shows the toast. On true, reporting is
     * left to the flow that was started.
     */
    private fun onPermissionResult(saveResult: Boolean, mContext: Activity) {
        if (!saveResult) {
            showCalendarPermissionTip(mContext)
        }
    }

    companion object {

        /**
         * 检查 日历提醒 缺失提醒
         */
        fun isReminderMissing(mContext: Context): Boolean {
            // True only when neither title is found. A single existing title is enough to return
            // false.
            return !CalendarReminderUtils.hasCalendarEvent(
                mContext.applicationContext,
                "【锦鲤充电】🧧可以登录提现啦~最高5元，看你能提多少"
            ) && !CalendarReminderUtils.hasCalendarEvent(
                mContext.applicationContext,
                "【锦鲤充电】⚠️紧急提醒，您有金额未提现，将在24时失效！"
            )
        }

        /**
         *
         * @param year Int
         * @param month Int 0~11
         * @param day Int 1~31
         * @param hour Int 0~23
         * @param minute Int 0~59
         * @return Long
         */
        fun toTimeMillis(
            year: Int,
            month: Int,
            day: Int,
            hour: Int,
            minute: Int
        ): Long {
            // Starts from Calendar.getInstance(), so the default time zone applies. SECOND and
            // MILLISECOND are zeroed so the result lands on an exact minute. For example, (2024,
            // 0, 30, 9, 30) gives 9:30:00.000 on 30 January 2024.
            return Calendar.getInstance().apply {
                this[Calendar.YEAR] = year
                this[Calendar.MONTH] = month
                this[Calendar.DAY_OF_MONTH] = day
                this[Calendar.HOUR_OF_DAY] = hour
                this[Calendar.MINUTE] = minute
                this[Calendar.SECOND] = 0
                this[Calendar.MILLISECOND] = 0
            }.timeInMillis
        }

    }
}
