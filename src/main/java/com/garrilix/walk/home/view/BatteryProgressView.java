/*
 * Draws a progress bar as two rounded rectangles: a full-size background and a fill sized by
 * progress / max, growing from the left when orientation is 0 or up from the bottom otherwise. The
 * size comes from onMeasure, onSizeChanged builds the rounded clip path from it, and onDraw reads
 * both. An optional looping ValueAnimator feeds values into setProgress while running is true, and
 * an optional linear gradient replaces the solid fill colour and is rebuilt only when its colours
 * change.
 */
package com.garrilix.walk.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garrilix.walk.R;

public class BatteryProgressView extends View {

    private Paint paint;
    private Path roundPath;
    private RectF rect;

    private int progressColor;              //颜色
    private int backgroundColor;            //背景颜色
    private int orientation;                //方向
    private float roundRadius;              //圆角

    private int gradientStartColor;         //渐变color
    private int gradientEndColor;
    /**
     * The last* colours are the cache key for gradient: onDraw creates a new LinearGradient only
     * when the requested colours differ from them.
     */
    private int lastStartColor;
    private int lastEndColor;
    private LinearGradient gradient;
    private Matrix gradientMatrix;

    private float progress;                 //进度
    /**
     * Upper bound for progress; setProgress clamps to it, with a default of 100.
     */
    private float max = 100;

    /**
     * Taken from onMeasure rather than from the onSizeChanged arguments, and used both for drawing
     * and for the clip path.
     */
    private int viewWidth;
    private int viewHeight;

    private ValueAnimator animator;
    /**
     * Checked on each animator update, so values delivered after stop() do not move the bar.
     */
    private boolean running;
    private boolean gradientEnabled;

    public BatteryProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BatteryProgressView);
        // Defaults: opaque green fill, transparent background, horizontal orientation (0) and
        // square corners (radius 0).
        progressColor = ta.getColor(R.styleable.BatteryProgressView_bpvProgressColor, 0xFF00FF00);
        backgroundColor = ta.getColor(R.styleable.BatteryProgressView_bpvBackgroundColor, 0x00000000);
        orientation = ta.getInt(R.styleable.BatteryProgressView_bpvOrientation, 0);
        roundRadius = ta.getDimension(R.styleable.BatteryProgressView_bpvRoundRadius, 0);
        ta.recycle();
        initObjects();
    }

    private void initObjects() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        roundPath = new Path();
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        if (running) {
            setProgress(value);
        }
    }

    private void createAnimator() {
        // A new animator is built on each start and always runs 1 to 100 over 3 s, regardless of
        // max; with max 50, values above 50 are clamped, so the bar stays full for half of each
        // cycle.
        animator = ValueAnimator.ofFloat(1, 100);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        animator.addUpdateListener(animation -> onAnimationUpdate(animation));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clipping to the outer rounded outline keeps a short vertical fill inside the top and
        // bottom corners.
        if (roundRadius > 0) {
            canvas.clipPath(roundPath);
        }
        try {
            //背景绘制
            rect.set(0, 0, viewWidth, viewHeight);
            paint.setShader(null);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
            //进度绘制
            float per = progress / max;
            if (orientation == 0) {
                rect.set(0, 0, viewWidth * per, viewHeight);
            } else {
                rect.set(0, viewHeight - viewHeight * per, viewWidth, viewHeight);
            }
            if (per != 0) {
                if (gradientEnabled) {
                    if (gradientStartColor != lastStartColor || gradientEndColor != lastEndColor) {
                        lastStartColor = gradientStartColor;
                        lastEndColor = gradientEndColor;
                        // The gradient spans 0 to two thirds of the height and mirrors beyond it;
                        // the rotation matrix is created once around the centre of the size
                        // current at that moment and reused afterwards.
                        gradient = new LinearGradient(0, 0, 0, viewHeight*2/3, gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR);
                        if (gradientMatrix == null) {
                            gradientMatrix = new Matrix();
                            if (orientation == 0) {
                                gradientMatrix.setRotate(180, viewWidth / 2, viewHeight / 2);
                            } else {
                                gradientMatrix.setRotate(90, viewWidth / 2, viewHeight / 2);
                            }
                        }
                        gradient.setLocalMatrix(gradientMatrix);
                    }
                    // When a shader is set it supplies the fill colours, so progressColor is not
                    // what appears in gradient mode.
                    paint.setColor(progressColor);
                    paint.setShader(gradient);
                } else {
                    paint.setShader(null);
                    paint.setColor(progressColor);
                }
            } else {
                // At zero progress the fill is drawn fully transparent, so only the background
                // shows.
                paint.setShader(null);
                paint.setColor(0x00000000);
            }
            canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取模式和size
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 宽
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            viewWidth = widthSize;
        } else {
            viewWidth = 0;
        }
        //高
        if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            viewHeight = heightSize;
        } else {
            viewHeight = 0;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, viewWidth, viewHeight);
        roundPath.reset();
        roundPath.addRoundRect(rect, roundRadius, roundRadius, Path.Direction.CW);
    }

    /**
     * 设置进度最大值
     */
    public synchronized void setMax(float max) {
        if (max < 0) {
            throw new IllegalArgumentException("value can not be negative");
        }
        this.max = max;
    }

    /**
     * 设置当前进度
     */
    public synchronized void setProgress(float progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("value can not be negative");
        }
        this.progress = Math.min(progress, max);
        postInvalidate();
    }


    /**
     * 设置当前进度颜色
     * @param color
     */
    public void setProgressColor(int color) {
        // No redraw is requested; the new colour appears on the next draw.
        this.progressColor = color;
    }

    /**
     * Once called, gradient mode stays on, since no method sets gradientEnabled back to false.
     */
    public void setGradientColors(int startColor, int endColor) {
        gradientEnabled = true;
        gradientStartColor = startColor;
        gradientEndColor = endColor;
    }

    /**
     * 开始动画
     */
    public void start() {
        // Repeat calls while running are ignored, so only one animator drives the bar.
        if (running) {
            return;
        }
        createAnimator();
        running = true;
        animator.start();
    }
    /**
     * 完成动画
     */
    public void complete() {
        // Stops the animation first so a late update cannot overwrite the final value; 100 is then
        // clamped to max.
        stop();
        setProgress(100);
    }

    /**
     * 停止动画
     */
    public void stop() {
        // running is cleared before cancelling, so any update that arrives afterwards is ignored.
        running = false;
        if (animator != null) {
            animator.cancel();
        }
    }
}
