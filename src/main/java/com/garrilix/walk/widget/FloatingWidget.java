/*
 * Moves an image view diagonally across the screen and reverses each axis at the edges. A
 * java.util.Timer ticks every period milliseconds and posts updatePosition to the main thread.
 * That method shifts the view by stepSize pixels on each axis and writes the new position into its
 * RelativeLayout margins. Callers supply the screen size with initScreenSize and start the
 * movement with resume(). close() hides the view and stops the timer; open() only clears the
 * closed flag, so resume() is still needed afterwards.
 */
package com.garrilix.walk.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.LogUtil;

/**
 * 在屏幕内往返移动的悬浮控件
 *
 */
public class FloatingWidget extends AppCompatImageView {

    // 控件宽度
    private int viewWidth;
    // 控件高度
    private int viewHeight;

    /**
     * updatePosition sets this flag, and it is cleared by close() or by a tick that runs while closed.
     * resume() does nothing while it is true.
     */
    private boolean visible;

    // 屏幕宽度
    private int screenWidth;
    // 屏幕高度
    private int screenHeight;
    // 移动计时间隔时间 ，这里作为倒计时使用，单位毫秒
    private int period = 10;

    // 步长
    private int stepSize = 2;

    // 是否已关闭
    private boolean closed;
    // 计时器
    private Timer timer;
    /**
     * When true the right edge decreases each tick, moving the view left; updatePosition flips it
     * at either horizontal edge.
     */
    private boolean movingRight;
    /**
     * Works the same way on the vertical axis: true moves the view up.
     */
    private boolean movingDown;
    /**
     * Guards startTimer so that the call at the end of every tick does not create a second Timer;
     * stopTimer clears it.
     */
    private boolean counting;

    /**
     * Bound to the main looper, so Timer ticks, which run on the timer's own thread, update the
     * view on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FloatingWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    /**
     * 倒计时 调教速度及移动位置
     * 把控件从上面移动到下路，又从下面移动到上面，循环不息
     * 修改setMargins，以改变控件的位置，每隔一段时间执行一次
     */
    private void startTimer() {
        // Every tick calls this again; while counting is true it returns at once, so only the
        // first call schedules a timer.
        if (counting) {
            return;
        }
        LogUtil.i("FloatingWidget", "countdown== startTime");
        counting = true;
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updatePosition();
                        }
                    });
                }
            }
        };

        // No initial delay and a fixed delay of period ms between ticks. period is read only here,
        // so later changes apply only after the timer is stopped and started again.
        timer.schedule(timerTask, 0, period);
    }

    private void updatePosition() {
        // The first tick after close() hides the view and cancels the timer.
        if (closed) {
            setVisibility(GONE);
            visible = false;
            stopTimer();
            return;
        }
        setVisibility(VISIBLE);
        visible = true;
        // Until initScreenSize has supplied both sizes, the view is pinned at the top-left at its
        // measured size, and the timer keeps ticking without moving it.
        if (0 == screenWidth || 0 == screenHeight) {
            layout(0, 0, viewWidth, viewHeight);
            startTimer();
            return;
        }
        // 首先取出当前控件的右下角的坐标
        int right = getRight();
        int bottom = getBottom();

        // Horizontal bounce with stepSize 2: if viewWidth is 100 and right is 101 while moving
        // left, 101-2 = 99 is below 100, so right snaps to 100 (left edge at 0) and the direction
        // flips. Moving right, the edge stops at screenWidth and flips back.
        if (movingRight) {
            if (right - stepSize < viewWidth) {
                right = viewWidth;
                movingRight = false;
            } else {
                right = right - stepSize;
            }
        } else {
            if (right + stepSize > screenWidth) {
                right = screenWidth;
                movingRight = true;
            } else {
                right = right + stepSize;
            }
        }

        if (movingDown) {
            if (bottom - stepSize < viewHeight) {
                bottom = viewHeight;
                movingDown = false;
            } else {
                bottom = bottom - stepSize;
            }
        } else {
            if (bottom + stepSize > screenHeight) {
                bottom = screenHeight;
                movingDown = true;
            } else {
                bottom = bottom + stepSize;
            }
        }

        // Left and top are derived from the new right and bottom edges, which keeps the view at
        // its measured size.
        int left = right - viewWidth;
        int top = bottom - viewHeight;

        try {
            // Requires a RelativeLayout parent; any other LayoutParams type throws here and lands
            // in the catch.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            if (layoutParams != null) {
                // 重新设置边距，设置好相对位置后就会调用layout来移动控件
                layoutParams.setMargins(left, top, right, bottom);
                setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            // close() clears counting, so the startTimer call below schedules one more timer; its
            // first tick sees closed and stops it.
            close();
            e.printStackTrace();
        }
        startTimer();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 这个方法是要自己定义怎样放置每个子控件,left top right bottom相对父控件坐标
        // 但是当前没有子控件，所以不用写，super.onLayout可以没有效果
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取宽-测量规则的模式和大小
        int widthMeasureModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
        //获取高-测量规则的模式和大小
        int heightMeasureModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);
        //未指定确切尺寸时使用的默认宽/高值
        final int defWidth = dpToPx(100);
        final int defHeight = dpToPx(64);

        if (widthMeasureModel == MeasureSpec.EXACTLY) {
            viewWidth = widthMeasureSize;
        } else {
            viewWidth = defWidth;
        }

        if (heightMeasureModel == MeasureSpec.EXACTLY) {
            viewHeight = heightMeasureSize;
        } else {
            viewHeight = defHeight;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * 暂停定时器
     */
    public void stopTimer() {
        counting = false;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * 关闭
     */
    public void close() {
        period = 10;
        closed = true;
        visible = false;
        setVisibility(GONE);
        stopTimer();
    }

    /**
     * @param scale 缩放因子
     */
    public FloatingWidget scaleInterval(int scale) {
        // Multiplies the current period, so repeated calls compound until open() or close() resets
        // it to 10. Scale 8 gives 10*3 = 30 ms. The new period is used only when the timer is next
        // created.
        this.period *= (11 - scale);

        return this;
    }

    /**
     * dp 转 px
     */
    public int dpToPx(int dps) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps,
                getResources().getDisplayMetrics());
    }


    /**
     * 重新开启
     */
    public void open() {
        period = 10;
        closed = false;
    }

    /**
     * 获取屏幕大小
     */
    public FloatingWidget initScreenSize(Activity activity) {
        // Leaves both sizes unchanged when the activity, window manager or display is null, and
        // returns this for chaining.
        if (activity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = activity.getWindowManager();
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(dm);
                    // 获取屏幕宽度
                    screenWidth = dm.widthPixels;
                    // 获取屏幕高度
                    screenHeight = dm.heightPixels;
                }
            }
        }
        return this;
    }

    /**
     * 恢复
     */
    public void resume() {
        // Returns while the view is already showing, so a running movement is not restarted.
        if (visible) {
            return;
        }
        updatePosition();
    }

}
