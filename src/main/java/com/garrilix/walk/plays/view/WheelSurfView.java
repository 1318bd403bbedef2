/*
 * Stacks a WheelSurfPanView over the whole area with a centred go image on top, and forwards
 * configuration, listener and rotateTo calls to the pan view. A styled attribute can replace the
 * default go image. onMeasure makes the view square and, after the first layout, sizes the go
 * image to 17% of the width. setConfig copies only the set values of a WheelConfig and then
 * refreshes the pan view.
 */
package com.garrilix.walk.plays.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrilix.walk.R;

import java.util.List;

import unnamed.AdReadyChecker;

public class WheelSurfView extends RelativeLayout {
    private Context mContext;
    private WheelSurfPanView mPanView;
    private ImageView mGoImg;
    private WheelRotateListener mListener;
    /**
     * Resource id read from the wsGoImg attribute; getResourceId returns 0 when the attribute is
     * absent, which selects the default node image below.
     */
    private Integer mGoImgRes;
    /**
     * Ensures the go image sizing listener is added on the first measure only.
     */
    private boolean isFirst = true;

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.wheelSurfView);
            try {
                mGoImgRes = typedArray.getResourceId(R.styleable.wheelSurfView_wsGoImg, 0);
            } finally {
                typedArray.recycle();
            }

        }

        // The pan view is added before the go image, so the image is drawn above it and gets the
        // taps in the centre.
        mPanView = new WheelSurfPanView(mContext, attrs);
        LayoutParams paramsPanView = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paramsPanView.addRule(RelativeLayout.CENTER_IN_PARENT);
        mPanView.setLayoutParams(paramsPanView);
        addView(mPanView);

        mGoImg = new ImageView(mContext);
        if (mGoImgRes == 0) {
            mGoImg.setImageResource(R.mipmap.node);
        } else {
            mGoImg.setImageResource(mGoImgRes);
        }
        LayoutParams paramsGo = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsGo.addRule(RelativeLayout.CENTER_IN_PARENT);
        mGoImg.setLayoutParams(paramsGo);
        addView(mGoImg);

        mGoImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps reach the listener only when one is set and AdReadyChecker.isReady() is
                // true.
                if (mListener != null && AdReadyChecker.isReady()) {
                    mListener.onGoClick((ImageView) v);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the width spec, and the same exact-width spec is later passed for
        // both dimensions, so the view is always square.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (isFirst) {
            isFirst = !isFirst;
            mGoImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the resize happens once.
                    mGoImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    float goWidth = mGoImg.getMeasuredWidth();
                    float goHeight = mGoImg.getMeasuredHeight();
                    ViewGroup.LayoutParams params = mGoImg.getLayoutParams();
                    // Width 1000 gives a go image 170 wide; a 100 by 150 image then gets 170 * 150
                    // / 100 = 255 high, keeping its aspect ratio.
                    params.width = (int) (width * 0.17);
                    params.height = (int) (width * 0.17 * goHeight / goWidth);
                    mGoImg.setLayoutParams(params);
                }
            });
        }
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Zero or null fields are skipped, so the pan view keeps its current values for them; refresh
     * runs after all fields are copied.
     */
    public void setConfig(final WheelConfig config) {
        if (config.colors != null) {
            mPanView.setmColors(config.colors);
        }
        if (config.deses != null) {
            mPanView.setmDeses(config.deses);
        }
        if (config.huanImgRes != null && config.huanImgRes != 0) {
            mPanView.setmHuanImgRes(config.huanImgRes);
        }
        if (config.icons != null) {
            mPanView.setmIcons(config.icons);
        }
        if (config.mainImgRes != null && config.mainImgRes != 0) {
            mPanView.setmMainImgRes(config.mainImgRes);
        }
        if (config.minTimes != 0) {
            mPanView.setmMinTimes(config.minTimes);
        }
        if (config.textColor != 0) {
            mPanView.setmTextColor(config.textColor);
        }
        if (config.textSize != 0) {
            mPanView.setmTextSize(config.textSize);
        }
        if (config.type != 0) {
            mPanView.setmType(config.type);
        }
        if (config.varTime != 0) {
            mPanView.setmVarTime(config.varTime);
        }
        if (config.typeNum != 0) {
            mPanView.setmTypeNum(config.typeNum);
        }

        mPanView.refresh();
    }

    public void setRotateListener(WheelRotateListener listener) {
        // The same listener goes to the pan view and is kept here for go-image taps.
        mPanView.setRotateListener(listener);
        mListener = listener;
    }

    public void rotateTo(int index) {
        if (mPanView != null) {
            mPanView.rotateTo(index);
        }
    }

    /**
     * Holds the optional wheel settings that setConfig reads; a zero number or null reference
     * means leave the pan view's value as it is.
     */
    public static final class WheelConfig {
        private int type;
        private Integer mainImgRes;
        private Integer huanImgRes;
        private int minTimes;
        private Integer[] colors;
        private String[] deses;
        private List<Bitmap> icons;
        private float textSize;
        private int textColor;
        private int typeNum;
        private int varTime;
    }
}
