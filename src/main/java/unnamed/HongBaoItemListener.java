package unnamed;

import com.garrilix.common.bean.walk.HongBaoBean;

/**
 * A tap on a red envelope in the red-envelope group.
 */
public interface HongBaoItemListener {
    void onHongBaoClick(HongBaoBean bean);
}
