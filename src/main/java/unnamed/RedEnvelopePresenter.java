package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.walk.HongBaoBean;
import com.garrilix.common.bean.walk.HongBaoBeanList;
import com.garrilix.walk.plays.fragment.RedEnvelopesFragment;
import com.garrilix.walk.plays.view.RedEnvelopesView;

/**
 * The red-envelope group: builds its list view, loads its pages (100 the newest, 101 older ones
 * before the oldest shown, 102 newer ones after the newest shown), hands a tapped envelope that is
 * still to be opened to the page, and marks an envelope opened once its gold came.
 */
public class RedEnvelopePresenter implements RedEnvelopesCallback, HongBaoItemListener {

    /** A page of the group as the backend answers it: the ids it spans beside the messages. */
    static class Page extends HongBaoBeanList {
        int first_id;
        int last_id;
    }

    private final FragmentActivity activity;
    private final RedEnvelopesFragment fragment;
    private RedEnvelopesView view;
    private int firstId, lastId;
    private boolean destroyed;

    public RedEnvelopePresenter(FragmentActivity activity, RedEnvelopesFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void init(Bundle savedInstanceState) {
        view = new RedEnvelopesView(activity, this, this);
        view.onCreateView(savedInstanceState);
    }

    public View getView() {
        return view == null ? null : view.getRootView();
    }

    @Override
    public void requestList(int act) {
        String before = act == 101 ? String.valueOf(firstId) : null;
        String after = act == 102 ? String.valueOf(lastId) : null;
        ApiClient.post("hongbao/list", ApiClient.params("uid", UserManager.getInstance().getUserId(), "act", String.valueOf(act),
                "before", before, "after", after), Page.class, new ApiClient.Callback<Page>() {
            @Override
            public void onSuccess(Page page, int code) {
                if (destroyed || page == null || page.getList() == null) return;
                if (act == 100 || !page.getList().isEmpty()) {
                    if (act != 102) firstId = page.first_id;
                    if (act != 101) lastId = page.last_id;
                }
                view.loadList(page, act);
                for (HongBaoBean bean : page.getList()) {
                    if (bean.isDone()) view.markHongBaoDone(bean.getHongbao_id());
                }
            }

            @Override
            public void onError(String msg, int code) {
                if (!destroyed) view.onLoadError(code, msg);
            }
        });
    }

    /** The user's message only shows here; what the group posted meanwhile comes after it. */
    @Override
    public void onMessageSent() {
        requestList(102);
    }

    @Override
    public void onHongBaoClick(HongBaoBean bean) {
        if (bean.isDone()) {
            ToastUtil.show("红包已领取");
        } else {
            fragment.onSportRedReceived(bean);
        }
    }

    public void onRedEnvelopesLoaded(String hongbaoId) {
        if (view != null) view.markHongBaoDone(hongbaoId);
    }

    public void onVisible() {
        if (view != null && lastId > 0) requestList(102);
    }

    public void destroy() {
        destroyed = true;
        if (view != null) view.onDestroy();
    }
}
