package com.garrilix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.garrilix.ad.msdk.presenter.FeedAdPresenter;
import com.garrilix.common.app.AppApplication;
import com.xunmeng.amiibo.feedsAD.template.view.FeedsBaseADView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Properties;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
/** The PDD custom network: a feed load that Kuaishou does not fill reaches it and shows its template ad. */
public class PddFeedTest {

    @Test
    public void expressFeedPassedOnToPddRendersItsAdViewInTheContainer() throws Exception {
        FragmentActivity activity = AdTestSupport.host();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdTestSupport.until("config", GMMediationAdSdk::configLoadSuccess);

        // Kuaishou without a feed adapter: the load passes on to the next network of the settings.
        Properties settings = GMMediationAdSdk.settings();
        Object ksNative = settings.remove("ks.native");
        try {
            new FeedAdPresenter(activity, AppConstants.getSlotId()).showFeedAd(container, activity, "疯狂答题王");
            AdTestSupport.until("filled", () -> container.getChildCount() == 1);
        } finally {
            settings.put("ks.native", ksNative);
        }
        assertTrue(container.getChildAt(0) instanceof FeedsBaseADView);
        // The template has been rendered into the ad view before it was handed over.
        assertEquals(1, ((ViewGroup) container.getChildAt(0)).getChildCount());
    }
}
