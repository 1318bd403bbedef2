package com.garrilix.common.bean.walk;

import com.garrilix.common.bean.zp.LotteryPageData;
import java.util.List;

/**
 * The wheel page: LotteryPageData plus the H5 ad entries shown under the wheel.
 */
public class CircleLotteryPageData extends LotteryPageData {
    private List<AdBean> imgH5Ad;

    public List<AdBean> getImgH5Ad() {
        return imgH5Ad;
    }

    public static class AdBean extends LuckyFlopData.AdBean {
    }
}
