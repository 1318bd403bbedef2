package unnamed;

import com.garrilix.common.bean.walk.WiFiSafeBean;

import java.util.List;

/** The WiFi check's owner: asked to start a check, and given the checked items when it ends. */
public interface StartListener {
    void onItemsLoaded(List<WiFiSafeBean.SafeListBean> items);

    void onStartCheck();
}
