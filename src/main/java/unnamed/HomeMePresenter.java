/*
 * Drives the "mine" screen: the constructor builds a MineView, a MineDataLoader and an
 * EventReporter, and each lifecycle method forwards to them. A refresh asks the loader for the
 * current user's data, and showList passes a list on to the view. Events go to the reporter only
 * when a user id is present.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garrilix.walk.home.view.MineView;

import java.util.List;

/**
 * @Description 我的 Presenter
 */
public class HomeMePresenter {

    private Context context;
    private MineView mineView;
    private MineDataLoader dataLoader;             //数据源Loader
    private EventReporter eventReporter;           //事件上报

    public HomeMePresenter(Context context, MineListener onTitleChangeListener, DayAtmView dayAtmView) {
        this.context = context;
        // The view and the loader are each given this presenter, and the view also receives the
        // title listener.
        mineView = new MineView(context, this, onTitleChangeListener);
        dataLoader = new MineDataLoader(this);
        eventReporter = new EventReporter(dayAtmView);
    }

    /**
     * 标题栏改变事件
     */
    public void onTitleChange(String title, int showStatus) {
        mineView.setTitle(title);
    }

    /**
     * 触发onResume
     */
    public void onResume() {
        if (mineView != null) {
            mineView.onResume();
        }
    }

    /**
     * 触发onPause
     */
    public void onPause() {
        if (mineView != null) {
            mineView.onPause();
        }
    }

    /**
     * 触发onStart
     */
    public void onStart() {

    }

    /**
     * 刷新数据事件
     */
    public void onRefresh(int position) {
        // A null context ends the refresh before anything is logged or loaded; the position is
        // used only in the log line.
        if (context == null) {
            return;
        }
        LogUtil.d("HomeMePresenter", "onRefresh  currentPage = " + position);
        String userId = UserManager.getInstance().getUserId();
        // Data is requested for whichever user is current at call time, with the key "mine" and
        // the argument 2.
        dataLoader.loadData(userId, "mine", 2);
    }

    /**
     * 触发onCreate
     */
    public void onCreate(Bundle savedInstanceState) {
        // Forwards in the order view, loader, reporter, without the null checks that the other
        // lifecycle methods use.
        mineView.onCreate(savedInstanceState);
        dataLoader.onCreate(savedInstanceState);
        eventReporter.onCreate(savedInstanceState);
    }

    /**
     * 触发onDestroy
     */
    public void onDestroy() {
        if (mineView != null) {
            mineView.onDestroy();
        }
        if (dataLoader != null) {
            dataLoader.onDestroy();
        }
        if (eventReporter != null) {
            eventReporter.onDestroy();
        }
    }


    /**
     * 统计事件
     */
    public void reportEvent(String commentFrom) {
        String userId = UserManager.getInstance().getUserId();
        // TextUtils.isEmpty treats both null and "" as empty, so nothing is reported without a
        // user id.
        if (eventReporter != null && !TextUtils.isEmpty(userId)) {
            eventReporter.report(userId, commentFrom);
        }
    }

    /**
     * 获取View
     */
    public View getView() {
        // Gives null instead of throwing when there is no view.
        return mineView != null ? mineView.getView() : null;
    }

    /**
     * 展示数据
     */
    public void showList(List<Object> data, int appendMode) {
        mineView.showList(data);
    }

    /**
     * 触发onStop
     */
    public void onStop() {
        // As in onDestroy, each helper is null-checked before it is stopped.
        if (mineView != null) {
            mineView.onStop();
        }
        if (dataLoader != null) {
            dataLoader.onStop();
        }
        if (eventReporter != null) {
            eventReporter.onStop();
        }
    }
}
