/*
 * Draws a one-row bar with a left and a right text, a left and a right image and a bottom divider.
 * The constructor first reads every XML attribute into fields. initView then inflates the layout,
 * applies those fields to the child views and adds the layout as a child. The public setters and
 * getters work on those child views afterwards, so they depend on initView having run.
 */
package com.garrilix.walk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garrilix.walk.R;

import unnamed.DensityUtil;

public class BarView extends RelativeLayout {


    /**
     * 背景
     */
    private RelativeLayout rootLayout;

    /**
     * 左边文本
     */
    private TextView leftTextView;

    /**
     * 右边文本
     */
    private TextView rightTextView;


    /**
     * 左边文本
     */
    private String leftText;

    /**
     * 右边文本
     */
    private String rightText;

    /**
     * 左边图片
     */
    private Drawable leftImg;

    /**
     * 右边图片
     */
    private Drawable rightImg;


    /**
     * Defaults to true; when false the divider starts INVISIBLE and still takes its space.
     */
    private boolean isLine;

    /**
     * Defaults to true; when false the right image starts GONE and takes no space.
     */
    private boolean isRightImg;

    /**
     * Works like isRightImg, but for the left image.
     */
    private boolean isLeftImg;

    /**
     * 右边文本颜色
     */
    private int rightTextColor;

    /**
     * 左边文本颜色
     */
    private int leftTextColor;

    /**
     * 背景颜色
     */
    private int backgroundColor;

    private View lineView;

    private ImageView rightImageView;

    /**
     * Stored by initView and used later by setRightImg and setRightTextPadding.
     */
    private Context context;
    /**
     * Text size in sp for both texts, read as an integer attribute with a default of 14.
     */
    private int textSize;

    public BarView(Context context) {
        this(context, null);
    }

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化参数
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BarView);
        leftText = ta.getString(R.styleable.BarView_leftText);
        rightText = ta.getString(R.styleable.BarView_rightText);

        leftImg = ta.getDrawable(R.styleable.BarView_leftImg);
        rightImg = ta.getDrawable(R.styleable.BarView_rightImg);

        // Both text colors default to textColor33 and the background defaults to white when the
        // attributes are missing.
        rightTextColor = ta.getColor(R.styleable.BarView_rightTextColor, ContextCompat.getColor(context, R.color.textColor33));
        leftTextColor = ta.getColor(R.styleable.BarView_leftTextColor, ContextCompat.getColor(context, R.color.textColor33));
        backgroundColor = ta.getColor(R.styleable.BarView_backgroundColor, ContextCompat.getColor(context, R.color.white));

        isLine = ta.getBoolean(R.styleable.BarView_isLine, true);

        isRightImg = ta.getBoolean(R.styleable.BarView_isRightImg, true);
        isLeftImg = ta.getBoolean(R.styleable.BarView_isLeftImg, true);
        textSize = ta.getInt(R.styleable.BarView_bvTextSizes, 14);

        ta.recycle();
        this.initView(context);
    }

    /**
     * 设置左边文本内容
     */
    public void setLeftText(String leftText) {
        this.leftTextView.setText(leftText);
    }

    public void setLeftText(CharSequence leftText) {
        this.leftTextView.setText(leftText);
    }

    /**
     * 获取左边文本
     */
    public TextView getLeftTextView() {
        return leftTextView;
    }

    /**
     * 设置右边文本内容
     */
    public void setRightText(String rightText) {
        this.rightTextView.setText(rightText);
    }
    public void setRightText(CharSequence rightText) {
        this.rightTextView.setText(rightText);
    }
    /**
     * Reads the live text of the view, so the result reflects setRightText calls and not only the
     * XML value.
     */
    public String getRightText() {
        return this.rightTextView.getText().toString();
    }

    /**
     * 设置左边文本颜色
     */
    public void setLeftTextColor(int color) {
        this.leftTextView.setTextColor(color);
    }

    /**
     * 设置背景颜色
     */
    @Override
    public void setBackgroundColor(int color) {
        // Colors the inflated root layout instead of this view's own background, which overrides
        // the color set from XML.
        this.rootLayout.setBackgroundColor(color);
    }


    /**
     * 是否显示最底部的横线
     */
    public void setLine(boolean isShow) {
        // Uses INVISIBLE rather than GONE, so hiding the divider keeps the bar height unchanged.
        this.lineView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 是否显示最右边的图片
     */
    public void setRightImageView(boolean isShow) {
        // Hides with INVISIBLE, while isRightImg=false in XML uses GONE; either way, passing true
        // makes the image VISIBLE again.
        this.rightImageView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRightImg(int resId){
        rightImageView.setImageDrawable(ContextCompat.getDrawable(context, resId));
    }

    public TextView getRightTextView(){
        return rightTextView;
    }

    public void setRightTextPadding(int padding){
        // Sets only the right padding, converting the dp value through DensityUtil.dpToPx, and
        // zeroes the other three sides.
        rightTextView.setPadding(0, 0, DensityUtil.dpToPx(context, padding), 0);
    }




    /**
     * 初始化视图
     */
    public void initView(Context context) {
        // Public and unguarded: each call inflates another bar, appends it as a further child and
        // points the fields at the newest copy.
        this.context = context;

        View contentView = View.inflate(context, R.layout.base_view_bar, null);
        leftTextView = contentView.findViewById(R.id.leftText);
        leftTextView.setTextColor(leftTextColor);

        rightTextView = contentView.findViewById(R.id.rightText);
        rightTextView.setTextColor(rightTextColor);

        ImageView leftImageView = contentView.findViewById(R.id.leftImg);
        rightImageView = contentView.findViewById(R.id.rightImg);
        lineView = contentView.findViewById(R.id.lineView);
        rootLayout = contentView.findViewById(R.id.root_lay);

        rootLayout.setBackgroundColor(backgroundColor);
        leftTextView.setText(leftText);
        // COMPLEX_UNIT_SP applies the user's font scale, so the default of 14 becomes 14 sp on
        // both sides.
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        rightTextView.setText(rightText);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Without an XML drawable, each image keeps whatever the layout defines.
        if (leftImg != null)
            leftImageView.setImageDrawable(leftImg);

        if (rightImg != null)
            rightImageView.setImageDrawable(rightImg);

        if (!isLine) {
            lineView.setVisibility(View.INVISIBLE);
        }

        if (!isRightImg) {
            rightImageView.setVisibility(View.GONE);
        }
        if (!isLeftImg) {
            leftImageView.setVisibility(View.GONE);
        }


        this.addView(contentView);
    }
}
