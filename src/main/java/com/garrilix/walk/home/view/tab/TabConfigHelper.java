package com.garrilix.walk.home.view.tab;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garrilix.common.bean.walk.TabBean;
import com.garrilix.common.bean.walk.TabConfigList;
import com.garrilix.walk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LogUtil;

/**
 * The home tabs of a config's tab list: each tab id stands for one page fragment, made by class
 * name so that a page joins the bar once its class is in the app. An id with no page (unknown, or
 * its class missing) gets no tab and is dropped from the list, so that list positions are tab
 * positions. A tab that stays across a new list keeps its fragment.
 */
public class TabConfigHelper {
    private static final String TAG = "TabConfigHelper";

    /** One page: the fragment class, its arguments, its title. */
    private static final class Page {
        final String className;
        final String argKey;
        /** The argument's value: true tells most pages they are a home tab; show_back asks for the opposite. */
        final boolean argValue;
        final int titleRes;

        Page(String className, String argKey, int titleRes) {
            this(className, argKey, true, titleRes);
        }

        Page(String className, String argKey, boolean argValue, int titleRes) {
            this.className = className;
            this.argKey = argKey;
            this.argValue = argValue;
            this.titleRes = titleRes;
        }
    }

    private static final Map<Integer, Page> PAGES = new HashMap<>();

    static {
        PAGES.put(0, new Page("com.garrilix.walk.home.fragment.BatteryChangeFragment", null, R.string.home_tab_main));
        PAGES.put(1, new Page("com.garrilix.walk.plays.fragment.DayAtmFragment", "fromHome", R.string.home_tab_zq));
        PAGES.put(2, new Page("com.garrilix.ydyb.fragment.DetectFragment", "hideBack", R.string.home_tab_wifi));
        PAGES.put(3, new Page("com.bytedance.sdk.dp.DPFeedFragment", null, R.string.home_tab_video));
        PAGES.put(4, new Page("com.bytedance.sdk.dp.DPFeedFragment", "news", R.string.home_tab_news));
        PAGES.put(16, new Page("com.garrilix.ydyb.fragment.DetectToolFragment", "hideBack", R.string.home_tab_wifi));
        PAGES.put(5, new Page("com.garrilix.walk.plays.fragment.GuessIdiomFragment", "fromHome", R.string.home_tab_ccy));
        PAGES.put(6, new Page("com.garrilix.walk.home.fragment.HomeMeFragment", null, R.string.home_tab_me));
        PAGES.put(14, new Page("com.garrilix.walk.plays.fragment.LuckyRedFragment", "hideBackBtn", R.string.home_tab_chb));
        PAGES.put(19, new Page("com.garrilix.walk.plays.fragment.AnswerIdiomFragment", "show_back", false, R.string.home_tab_idiom));
        PAGES.put(20, new Page("com.garrilix.walk.plays.fragment.AnswerKingFragment", "show_back", false, R.string.home_tab_king));
        PAGES.put(21, new Page("com.garrilix.walk.plays.fragment.RedEnvelopesFragment", "hideBack", R.string.home_tab_hbq));
    }

    private final Context context;
    private final List<Integer> ids = new ArrayList<>();
    private final Map<Integer, Fragment> fragments = new HashMap<>();

    public TabConfigHelper(Context context) {
        this.context = context;
    }

    /** True when the list's tabs (those with a page) differ from the current ones. */
    public boolean isTabListChanged(TabConfigList data) {
        return !tabIds(data).equals(ids);
    }

    /** Takes the list's tabs that have a page, in order, and leaves only those in data's list. */
    public void setTabList(TabConfigList data) {
        List<TabBean> kept = new ArrayList<>();
        ids.clear();
        if (data != null && data.getList() != null) {
            for (TabBean tab : data.getList()) {
                if (tab != null && fragment(tab.getId()) != null) {
                    kept.add(tab);
                    ids.add(tab.getId());
                }
            }
            data.setList(kept);
        }
        fragments.keySet().retainAll(ids);
    }

    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        for (int id : ids) list.add(fragment(id));
        return list;
    }

    public String[] getTitles() {
        String[] titles = new String[ids.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = context.getString(PAGES.get(ids.get(i)).titleRes);
        return titles;
    }

    public int[] getIconNormal() {
        return icons(R.drawable.home_tab_icon_normal);
    }

    public int[] getIconSelected() {
        return icons(R.drawable.home_tab_icon_selected);
    }

    private int[] icons(int res) {
        int[] icons = new int[ids.size()];
        java.util.Arrays.fill(icons, res);
        return icons;
    }

    private List<Integer> tabIds(TabConfigList data) {
        List<Integer> list = new ArrayList<>();
        if (data == null || data.getList() == null) return list;
        for (TabBean tab : data.getList()) {
            if (tab != null && PAGES.containsKey(tab.getId()) && hasClass(PAGES.get(tab.getId()).className)) {
                list.add(tab.getId());
            }
        }
        return list;
    }

    /** The tab's fragment, made once; null when the id has no page in this build. */
    private Fragment fragment(int id) {
        Fragment fragment = fragments.get(id);
        Page page = PAGES.get(id);
        if (fragment != null || page == null || !hasClass(page.className)) return fragment;
        try {
            fragment = (Fragment) Class.forName(page.className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            LogUtil.e(TAG, "tab " + id + ": " + e);
            return null;
        }
        if (page.argKey != null) {
            Bundle args = new Bundle();
            args.putBoolean(page.argKey, page.argValue);
            fragment.setArguments(args);
        }
        fragments.put(id, fragment);
        return fragment;
    }

    private static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
