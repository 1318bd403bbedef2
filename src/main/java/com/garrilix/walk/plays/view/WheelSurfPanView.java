/*
 * A custom View that paints a prize wheel and spins it. Settings come from XML attributes in the
 * constructor or from the setters. The setters only store values, so refresh() must follow them to
 * decode the two image resources and redraw. mAngle is the one piece of rotation state: rotateTo
 * animates it, onDraw turns the whole canvas by it, and the listener hears each frame and then the
 * final slot with its text.
 */
package com.garrilix.walk.plays.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.garrilix.walk.R;

import java.util.List;

/**
 * The wheel's face: mTypeNum slots in turn colours, each with its text (and icon), slot 1 under the
 * pointer at the top. Type 2 draws the mMainImgRes image instead. rotateTo(n) spins mMinTimes full
 * turns and stops with slot n (1-based) at the top, then reports it to the listener.
 */
public class WheelSurfPanView extends View {
    /**
     * Slot i takes mColors[i % mColors.length], so with two colours the slots alternate.
     */
    private Integer[] mColors;
    private String[] mDeses;
    private List<Bitmap> mIcons;
    private Integer mMainImgRes;
    private Integer mHuanImgRes;
    private int mType = 1;
    private int mTypeNum = 8;
    private int mMinTimes = 3;
    /** Milliseconds per full turn. */
    private int mVarTime = 800;
    private float mTextSize;
    private int mTextColor = Color.WHITE;
    private WheelRotateListener mListener;
    /**
     * The current rotation in degrees, clockwise. It grows past 360 during a spin and is folded
     * back under 360 when the spin ends.
     */
    private float mAngle;
    private ValueAnimator mAnimator;
    private Bitmap mMain, mHuan;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public WheelSurfPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 14 sp converted to pixels; this is used when the XML gives no text size.
        mTextSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wheelSurfView);
            try {
                mTypeNum = a.getInt(R.styleable.wheelSurfView_wsTypeNum, mTypeNum);
                mMinTimes = a.getInt(R.styleable.wheelSurfView_wsMinTimes, mMinTimes);
                mVarTime = a.getInt(R.styleable.wheelSurfView_wsVarTime, mVarTime);
                mTextSize = a.getDimension(R.styleable.wheelSurfView_wsTextSize, mTextSize);
                mTextColor = a.getColor(R.styleable.wheelSurfView_wsTextColor, mTextColor);
                int deses = a.getResourceId(R.styleable.wheelSurfView_wsDeses, 0);
                if (deses != 0) mDeses = context.getResources().getStringArray(deses);
                int colors = a.getResourceId(R.styleable.wheelSurfView_wsColors, 0);
                if (colors != 0) {
                    int[] values = context.getResources().getIntArray(colors);
                    mColors = new Integer[values.length];
                    for (int i = 0; i < values.length; i++) mColors[i] = values[i];
                }
            } finally {
                a.recycle();
            }
        }
        // The default is two colours, used when the XML names no colour array.
        if (mColors == null) mColors = new Integer[]{0xFFE8382B, 0xFFFFA53D};
    }

    public void setmColors(Integer[] colors) {
        mColors = colors;
    }

    public void setmDeses(String[] deses) {
        mDeses = deses;
    }

    public void setmIcons(List<Bitmap> icons) {
        mIcons = icons;
    }

    public void setmMainImgRes(Integer res) {
        mMainImgRes = res;
    }

    public void setmHuanImgRes(Integer res) {
        mHuanImgRes = res;
    }

    public void setmType(int type) {
        mType = type;
    }

    public void setmTypeNum(int typeNum) {
        mTypeNum = typeNum;
    }

    public void setmMinTimes(int minTimes) {
        mMinTimes = minTimes;
    }

    public void setmVarTime(int varTime) {
        mVarTime = varTime;
    }

    public void setmTextSize(float textSize) {
        mTextSize = textSize;
    }

    public void setmTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setRotateListener(WheelRotateListener listener) {
        mListener = listener;
    }

    /** Takes up the settings given since the last refresh. */
    public void refresh() {
        // Images are decoded here rather than in the setters, so several settings can be changed
        // and then applied once; a null or 0 resource clears the image.
        mMain = mMainImgRes == null || mMainImgRes == 0 ? null : BitmapFactory.decodeResource(getResources(), mMainImgRes);
        mHuan = mHuanImgRes == null || mHuanImgRes == 0 ? null : BitmapFactory.decodeResource(getResources(), mHuanImgRes);
        invalidate();
    }

    /** Spins to slot index (1..mTypeNum) and reports it when the wheel stops. */
    public void rotateTo(final int index) {
        // A call made while the wheel is still spinning is dropped, which leaves the running spin
        // and its result unchanged.
        if (mAnimator != null && mAnimator.isRunning()) return;
        float sweep = 360f / mTypeNum;
        // The angle that brings slot index to the top. Slot n is drawn (n-1)*sweep clockwise from
        // the top, so the wheel must stop at 360 minus that. With 8 slots, sweep is 45 and slot 3
        // stops at 360 - 90 = 270. The % 360 makes slot 1 stop at 0.
        float stop = (360f - (index - 1) * sweep) % 360f;
        // Drops the partial turn in mAngle, adds mMinTimes full turns, then adds the stop angle.
        // From mAngle 270, with 3 turns and a stop of 90, this gives 0 + 1080 + 90 = 1170.
        float target = mAngle - mAngle % 360f + mMinTimes * 360f + stop;
        mAnimator = ValueAnimator.ofFloat(mAngle, target);
        // One mVarTime for each turn, plus one more for the final part: 800 ms and 3 turns give
        // 3200 ms.
        mAnimator.setDuration((long) mVarTime * (mMinTimes + 1));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mAngle = (float) animation.getAnimatedValue();
            invalidate();
            if (mListener != null) mListener.onRotateUpdate(animation);
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The angle is folded back under 360 so the next spin starts from a small base;
                // 1170 becomes 90, which draws the same.
                mAngle = target % 360f;
                // An index with no matching text reports an empty string.
                String des = mDeses != null && index >= 1 && index <= mDeses.length ? mDeses[index - 1] : "";
                if (mListener != null) mListener.onRotateResult(index, des);
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The face takes 92% of the smaller half-side. A view that has not been laid out has
        // radius 0 and draws nothing.
        float radius = Math.min(cx, cy) * 0.92f;
        if (radius <= 0) return;
        if (mHuan != null) {
            // The ring image is drawn before the rotation and stretched over the whole view, so it
            // stays still while the face turns.
            canvas.drawBitmap(mHuan, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        canvas.save();
        // Rotating the canvas turns all the slots, texts and icons together by mAngle.
        canvas.rotate(mAngle, cx, cy);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (mType == 2 && mMain != null) {
            canvas.drawBitmap(mMain, null, mOval, null);
        } else {
            float sweep = 360f / mTypeNum;
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < mTypeNum; i++) {
                // Canvas angle 0 points right, so -90 is straight up, and half a sweep on each
                // side centres slot 0 under the pointer. With 8 slots, slot 0 spans -112.5 to
                // -67.5 degrees.
                float start = -90f - sweep / 2 + i * sweep;
                mPaint.setColor(mColors[i % mColors.length]);
                canvas.drawArc(mOval, start, sweep, true, mPaint);
                canvas.save();
                // Turns the canvas to this slot's centre line, so the text and icon can be drawn
                // straight above the centre at fixed offsets.
                canvas.rotate(i * sweep, cx, cy);
                mPaint.setColor(mTextColor);
                mPaint.setTextSize(mTextSize);
                if (mDeses != null && i < mDeses.length) {
                    // The baseline of the text sits at 72% of the radius above the centre.
                    canvas.drawText(mDeses[i], cx, cy - radius * 0.72f, mPaint);
                }
                if (mIcons != null && i < mIcons.size() && mIcons.get(i) != null) {
                    float half = radius * 0.12f;
                    float top = cy - radius * 0.6f;
                    // The icon is a square 24% of the radius wide, with its top at 60% of the
                    // radius above the centre, just inside the text.
                    canvas.drawBitmap(mIcons.get(i), null, new RectF(cx - half, top, cx + half, top + 2 * half), null);
                }
                canvas.restore();
            }
        }
        canvas.restore();
    }
}
