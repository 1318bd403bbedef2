/*
 * Shows one banner ad card. The constructor reads two XML attributes, initView inflates the banner
 * layout and keeps its child views, and setBannerAdInfo later fills those views from a
 * BannerAdInfo. Icons are fetched with Glide only while the view sits in a live Activity. Title,
 * description and reward text are set whenever the info is non-null and the Activity check does
 * not return early. The two background setters replace drawables on the card and on the reward
 * button after inflation.
 */
package com.garrilix.walk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.BannerAdInfo;
import com.garrilix.walk.R;

import unnamed.LogUtil;
import unnamed.NumberUtil;

/**
 * Banner广告
 */
public class BannerAdView extends FrameLayout {

    private LinearLayout bannerAdLay;
    private ImageView bannerIconIv;
    private ImageView bannerRewardIv;
    private LinearLayout bannerRewardLay;

    private TextView bannerDesTv;
    private TextView bannerTitleTv;
    private TextView bannerRewardTv;
    /**
     * Copied into the card's selected state in initView, so state-dependent drawables in the
     * layout can respond to it; false when the attribute is absent.
     */
    private boolean isFillet;

    /**
     * Optional XML drawable for the reward button; when it is null the layout's own background is
     * kept.
     */
    private Drawable btnImg;

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerAdView);

        btnImg = ta.getDrawable(R.styleable.BannerAdView_btnImg);
        isFillet = ta.getBoolean(R.styleable.BannerAdView_isFillet, false);

        ta.recycle();

        // Must run after the attributes are read, because initView consumes btnImg and isFillet.
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added as the only child, so the banner fills this
        // FrameLayout.
        View view = View.inflate(context, R.layout.banner_ad_view, null);
        bannerAdLay = view.findViewById(R.id.bannerAdLay);
        bannerIconIv = view.findViewById(R.id.bannerIconIv);
        bannerTitleTv = view.findViewById(R.id.bannerTitleTv);
        bannerDesTv = view.findViewById(R.id.bannerDesTv);
        bannerRewardLay = view.findViewById(R.id.bannerRewardLay);
        bannerRewardIv = view.findViewById(R.id.bannerRewardIv);
        bannerRewardTv = view.findViewById(R.id.bannerRewardTv);

        bannerAdLay.setSelected(isFillet);

        if (btnImg != null) {
            bannerRewardLay.setBackground(btnImg);
        }
        addView(view);


    }

    /**
     * A null info is ignored. If the context is an Activity that is destroyed or finishing, the
     * method returns before any view is touched; if the context is not an Activity, images are
     * skipped but the texts are still set. The reward area shows "+gold" with the reward icon when
     * rewardGold is positive and not yet collected: 50 with hasGot false gives "+50". Otherwise it
     * shows btnContent and hides the icon.
     */
    public void setBannerAdInfo(BannerAdInfo bannerAdInfo) {
        if (bannerAdInfo != null) {
            Context context = getContext();
            if (context != null) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }
                    // Only a lowercase ".gif" suffix selects GIF decoding, cached as decoded
                    // resources in ARGB_8888; any other URL, null included, goes through the plain
                    // load.
                    if (bannerAdInfo.getIcon() != null && bannerAdInfo.getIcon().endsWith(".gif")) {
                        LogUtil.d("imageUrl", "gif imageUrl = " + bannerAdInfo.getIcon());
                        Glide.with(AppApplication.instance)
                                .asGif()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .load(bannerAdInfo.getIcon())
                                .into(bannerIconIv);
                    } else {
                        Glide.with(AppApplication.instance).load(bannerAdInfo.getIcon()).into(bannerIconIv);
                    }
                    Glide.with(AppApplication.instance).load(bannerAdInfo.getRewardIcon()).into(bannerRewardIv);
                }
            }

            bannerTitleTv.setText(bannerAdInfo.getTitle());
            bannerDesTv.setText(bannerAdInfo.getContent());
            if (bannerAdInfo.getRewardGold() > 0 && !bannerAdInfo.isHasGot()) {
                bannerRewardTv.setText("+" + bannerAdInfo.getRewardGold());
                bannerRewardIv.setVisibility(VISIBLE);
            } else {
                bannerRewardTv.setText(bannerAdInfo.getBtnContent());
                bannerRewardIv.setVisibility(GONE);
            }

        }

    }

    /**
     * Takes a drawable resource id and does nothing until initView has set bannerAdLay.
     */
    public void setBannerAdLayBg(int res) {
        if (bannerAdLay != null) {
            bannerAdLay.setBackgroundResource(res);
            invalidate();
        }
    }

    public void setBtnBg(int res) {
        if (bannerRewardLay != null) {
            bannerRewardLay.setBackgroundResource(res);
        }
    }


}
