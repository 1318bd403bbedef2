/*
 * Draws a filled disc with a stroked arc whose sweep is progress divided by maxProgress, starting
 * at the angle chosen by the direction attribute. setProgress treats its argument as an increment
 * over the last target, which is kept in startProgress. It clamps the sum to maxProgress and
 * animates the drawn value over five seconds, and further calls are dropped while an animation is
 * pending or running. When a target reaches maxProgress, the end of that animation calls the
 * RewardListener if one is set and AdReadyChecker.isReady() is true, and the accumulated target
 * starts again from 0.
 */
package com.garrilix.walk.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.binioter.guideview.ucbd;
import com.garrilix.walk.R;

import unnamed.AdReadyChecker;
import unnamed.LogUtil;
import unnamed.RewardListener;

/**
 * @Description 自定义带进度的圆形View
 */
public class CustomCircleProgressBar extends View {

    private int outsideColor;// 外圆颜色
    private float outsideRadius;// 外圆半径

    private int insideColor;// 内圆颜色

    private int progressTextColor;// 进度文字颜色
    private float progressTextSize;// 进度文字大小
    private float progressWidth;// 进度宽度

    private int maxProgress;// 最大进度
    private float progress;// 当前进度

    private Paint paint;
    /**
     * Direction code from XML, default 3, mapped by DirectionEnum to a start angle: 0 is left
     * (180°), 1 is top (270°), 2 is right (0°) and 3 is bottom (90°). Angles run clockwise from
     * the positive x axis, as Canvas arcs do.
     */
    private int direction;

    private ValueAnimator progressAnimator;
    /**
     * The running target that each setProgress increment is added to; it is reset to 0 once a
     * target reaches maxProgress.
     */
    private int startProgress;

    /**
     * This is set when an animator is started and cleared by the animator callbacks, and
     * setProgress drops every call while it is true.
     */
    private volatile boolean isAnimating;
    /**
     * Set by setProgress after it starts the animator, which is early enough because
     * onAnimationEnd reads it to decide whether this run reached the maximum.
     */
    private boolean needReward;
    private RewardListener rewardListener;

    enum DirectionEnum {
        LEFT(0, 180f),
        TOP(1, 270f),
        RIGHT(2, 0f),
        BOTTOM(3, 90f);

        DirectionEnum(int direction, float degree) {
            this.direction = direction;
            this.degree = degree;
        }

        private final int direction;
        private final float degree;

        public boolean equalsDescription(int direction) {
            return this.direction == direction;
        }

        public float getDegree() {
            return degree;
        }

        public int getDirection() {
            return direction;
        }

        public static float getDegree(int value) {
            DirectionEnum directionEnum = getDirection(value);
            if (directionEnum == null) {
                return 0f;
            }
            return directionEnum.getDegree();
        }

        /**
         * Unknown codes fall back to RIGHT, giving a start angle of 0°.
         */
        public static DirectionEnum getDirection(int direction) {
            for (DirectionEnum DirectionEnum : DirectionEnum.values()) {
                if (DirectionEnum.equalsDescription(direction)) {
                    return DirectionEnum;
                }
            }
            return RIGHT;
        }
    }

    public int getInsideColor() {
        return insideColor;
    }

    public synchronized int getMaxProgress() {
        return maxProgress;
    }

    public int getOutsideColor() {
        return outsideColor;
    }

    public float getOutsideRadius() {
        return outsideRadius;
    }

    public synchronized float getProgress() {
        return progress;
    }

    public int getProgressTextColor() {
        return progressTextColor;
    }

    public float getProgressTextSize() {
        return progressTextSize;
    }

    public float getProgressWidth() {
        return progressWidth;
    }

    /**
     * The cast truncates toward zero, so 42.7 of 100 gives "42%".
     */
    private String getProgressText() {
        return ((int) (progress / maxProgress * 100)) + "%";
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray tArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomCircleProgressBar, defStyleAttr, 0);
        outsideColor = tArray.getColor(R.styleable.CustomCircleProgressBar_outside_color, ContextCompat.getColor(getContext(),R.color.colorPrimary));       // 外圆颜色
        outsideRadius = tArray.getDimension(R.styleable.CustomCircleProgressBar_outside_radius, ucbd.Ⴗ(getContext(), 60));        // 外圆半径

        insideColor = tArray.getColor(R.styleable.CustomCircleProgressBar_inside_color, ContextCompat.getColor(getContext(), R.color.inside_color));            // 内圆颜色

        progressTextColor = tArray.getColor(R.styleable.CustomCircleProgressBar_progress_text_color, ContextCompat.getColor(getContext(), R.color.colorPrimary));    // 进度文字的颜色
        progressTextSize = tArray.getDimension(R.styleable.CustomCircleProgressBar_progress_text_size, ucbd.Ⴗ(getContext(), 14));// 进度文字的大小

        progressWidth = tArray.getDimension(R.styleable.CustomCircleProgressBar_progress_width, ucbd.Ⴗ(getContext(), 10));            // 最外层进度的大小

        progress = tArray.getFloat(R.styleable.CustomCircleProgressBar_circle_progress, 0);             // 当前进度
        maxProgress = tArray.getInt(R.styleable.CustomCircleProgressBar_max_progress, 100);              // 最大进度

        // The default direction 3 puts the start of the arc at the bottom (90°).
        direction = tArray.getInt(R.styleable.CustomCircleProgressBar_direction, 3);
        tArray.recycle();


        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The same value is used for x and y, so the circle is centred on the width's midpoint
        // along both axes and fits best in a square view.
        int center = getWidth() / 2; // 获取圆心的x坐标

        // 绘制内圆
        paint.setColor(insideColor);
        paint.setStyle(Paint.Style.FILL);
        // The stroke width is set while the paint is still in FILL style; it takes effect for the
        // arc drawn below in STROKE style.
        paint.setStrokeWidth(progressWidth);
        paint.setAntiAlias(true);

        // The disc and the arc share outsideRadius, so half of the arc stroke lies outside the
        // disc; onMeasure adds progressWidth to leave room for it.
        canvas.drawCircle(center, center, outsideRadius, paint);

        // 设置空心
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(outsideColor);

        RectF oval = new RectF(center - outsideRadius, center - outsideRadius, center + outsideRadius, center + outsideRadius);  //用于定义的圆弧的形状和大小的界限
        // Sweep example: progress 25 with maxProgress 100 gives 25/100*360 = 90°, a quarter arc
        // drawn clockwise from the start angle.
        canvas.drawArc(oval, DirectionEnum.getDegree(direction), progress / maxProgress * 360, false, paint);  //绘制圆弧，

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width, height;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Non-exact modes use the diameter plus the stroke width; a radius of 100 px and a width
        // of 10 px give 210 px.
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : (int) (outsideRadius * 2 + progressWidth);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : (int) (outsideRadius * 2 + progressWidth);

        setMeasuredDimension(width, height);
    }


    /**
     * Colors and sizes set through these setters take effect on the next draw; none of them
     * requests a redraw.
     */
    public void setInsideColor(int insideColor) {
        this.insideColor = insideColor;
    }

    /**
     * Only negative values throw, and the current progress is not rescaled to the new maximum.
     */
    public synchronized void setMaxProgress(int maxProgress) {
        if (maxProgress < 0) {
            throw new IllegalArgumentException("maxProgress should not be less than 0");
        }
        this.maxProgress = maxProgress;
    }

    public void setOutsideColor(int outsideColor) {
        this.outsideColor = outsideColor;
    }

    public void setOutsideRadius(float outsideRadius) {
        this.outsideRadius = outsideRadius;
    }

    /**
     * Example: with startProgress 30, setProgress(50) animates from 30 to 80 and stores 80. A
     * following setProgress(40) gives 120, which is clamped to 100; it animates from 80 to 100,
     * sets needReward and resets startProgress to 0. A call made while isAnimating is true is
     * logged and ignored, so its increment is lost.
     */
    public synchronized void setProgress(int progress) {
        if (isAnimating) {
            LogUtil.d("DpRewardView", "setProgress  isAnimation = " + isAnimating);
            return;
        }

        int finalProgress = startProgress + progress;

        // Only a negative argument can reach this, because startProgress is only ever assigned
        // non-negative values.
        if (finalProgress < 0) {
            throw new IllegalArgumentException("progress should not be less than 0");
        }

        if (finalProgress >= maxProgress) {
            finalProgress = maxProgress;
        }

        // A zero increment drops the drawn value to 0 without animation, but startProgress keeps
        // its total, so the next nonzero call animates from that total.
        if (progress == 0) {
            this.progress = 0;
            postInvalidate();
        } else {
            startAnimation(finalProgress);
        }

        // Runs after startAnimation; the animator reads needReward only when it ends, at least 100
        // ms later, so it sees the value set here.
        if (finalProgress >= maxProgress) {
            needReward = true;
            startProgress = 0;
        } else {
            needReward = false;
            startProgress = finalProgress;
        }
    }

    private void startAnimation(float finalProgress) {
        // 设置属性动画
        progressAnimator = ObjectAnimator.ofFloat(startProgress, finalProgress);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Written from the animator callback without the lock that the synchronized
                // getters and setters take; postInvalidate schedules the redraw.
                progress = (float) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                 isAnimating = true;
                LogUtil.d("DpRewardView", "onAnimationStart needReward = " + needReward + " isAnimation = true");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimating = false;
                LogUtil.d("DpRewardView", "onAnimationEnd needReward = " + needReward + " isAnimation = false");
                if (!needReward) {
                    return;
                }
                // The reward fires only when this run reached the maximum, a listener is
                // registered and AdReadyChecker reports ready. Otherwise the full circle is shown
                // and no callback is made.
                if (rewardListener != null && AdReadyChecker.isReady()) {
                    rewardListener.onReward();
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                 // A cancel also clears the flag, so setProgress accepts calls again.
                 isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        progressAnimator.setStartDelay(100);
        progressAnimator.setDuration(5000);// 设置动画时长
        progressAnimator.setInterpolator(new LinearInterpolator());
        // Set here as well as in onAnimationStart, so calls that arrive during the 100 ms start
        // delay are already dropped.
        isAnimating = true;
        progressAnimator.start();


    }

    /**
     * Sets the drawn value directly with no animation and leaves startProgress, needReward and
     * isAnimating untouched. invalidate() must run on the UI thread, unlike the postInvalidate
     * used elsewhere.
     */
    public synchronized void setProgressNormal(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
    }

    public void setProgressTextSize(float progressTextSize) {
        this.progressTextSize = progressTextSize;
    }

    public void setProgressWidth(float progressWidth) {
        this.progressWidth = progressWidth;
    }

    public void setRewardListener(RewardListener listener) {
        rewardListener = listener;

    }


}
