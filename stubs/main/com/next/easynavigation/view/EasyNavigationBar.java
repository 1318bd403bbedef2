// Stand-in for EasyNavigationBar (com.next.easynavigation, not served): a bottom tab bar over a
// fragment container. build (ᘱ) lays out one tab a title, shows the first fragment, and then
// calls the tab-load listener; a tap asks the click listener and switches fragments in the
// container. Members carry the names HomeActivity calls them by.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EasyNavigationBar extends LinearLayout {

    /** Tab clicks: ኤ on a tab not selected yet (true keeps the current tab), ಽ on the selected one. */
    public interface u77c {
        boolean ኤ(View tabView, int position);

        boolean ಽ(View tabView, int position);
    }

    /** Called once build has laid out the tabs. */
    public interface u5e1 {
        void Ⴗ();
    }

    private final FrameLayout container;
    private final View line;
    private final LinearLayout tabBar;
    private final List<View> tabs = new ArrayList<>();
    private final List<View> hintPoints = new ArrayList<>();
    private final Set<Fragment> added = new HashSet<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[0];
    private int[] normalIcons = new int[0];
    private int[] selectIcons = new int[0];
    private FragmentManager fragmentManager;
    private u77c tabClickListener;
    private u5e1 tabLoadListener;
    private int current = -1;
    private int iconSize, textSize, textTop, normalTextColor, selectTextColor, background;
    private int navigationHeight, lineHeight, lineColor, hintLeft, hintTop, hintSize, pointColor;
    private ImageView.ScaleType scaleType;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        line = new View(context);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ᜩ();
    }

    /** defaultSetting: puts every look setting back to its default. */
    public EasyNavigationBar ᜩ() {
        iconSize = 22;
        textSize = 12;
        textTop = 2;
        normalTextColor = 0xFF666666;
        selectTextColor = 0xFF333333;
        background = 0xFFFFFFFF;
        navigationHeight = 60;
        lineHeight = 1;
        lineColor = 0xFFF7F7F7;
        hintLeft = -3;
        hintTop = -3;
        hintSize = 6;
        pointColor = 0xFFF75758;
        scaleType = ImageView.ScaleType.CENTER_INSIDE;
        tabClickListener = null;
        tabLoadListener = null;
        return this;
    }

    /** fragmentList */
    public EasyNavigationBar ᝇ(List<Fragment> list) {
        fragments = list == null ? new ArrayList<>() : list;
        return this;
    }

    /** titleItems */
    public EasyNavigationBar ᜯ(String[] items) {
        titles = items == null ? new String[0] : items;
        return this;
    }

    /** normalIconItems */
    public EasyNavigationBar ణ(int[] icons) {
        normalIcons = icons == null ? new int[0] : icons;
        return this;
    }

    /** selectIconItems */
    public EasyNavigationBar ᇸ(int[] icons) {
        selectIcons = icons == null ? new int[0] : icons;
        return this;
    }

    /** fragmentManager */
    public EasyNavigationBar ɢ(FragmentManager manager) {
        fragmentManager = manager;
        return this;
    }

    /** iconSize, dp */
    public EasyNavigationBar ඇ(int dp) {
        iconSize = dp;
        return this;
    }

    /** tabTextSize, sp */
    public EasyNavigationBar ฿(int sp) {
        textSize = sp;
        return this;
    }

    /** tabTextTop: gap between icon and title, dp */
    public EasyNavigationBar ʱ(int dp) {
        textTop = dp;
        return this;
    }

    /** normalTextColor */
    public EasyNavigationBar ᆑ(int color) {
        normalTextColor = color;
        return this;
    }

    /** selectTextColor */
    public EasyNavigationBar ჽ(int color) {
        selectTextColor = color;
        return this;
    }

    /** scaleType of the icons */
    public EasyNavigationBar ϰ(ImageView.ScaleType type) {
        scaleType = type;
        return this;
    }

    /** navigationBackground */
    public EasyNavigationBar ᔠ(int color) {
        background = color;
        return this;
    }

    /** setOnTabClickListener */
    public EasyNavigationBar അ(u77c listener) {
        tabClickListener = listener;
        return this;
    }

    /** navigationHeight, dp */
    public EasyNavigationBar ჷ(int dp) {
        navigationHeight = dp;
        return this;
    }

    /** lineHeight, px */
    public EasyNavigationBar එ(int px) {
        lineHeight = px;
        return this;
    }

    /** lineColor */
    public EasyNavigationBar ཋ(int color) {
        lineColor = color;
        return this;
    }

    /** hintPointLeft: offset of the red dot from the icon's top-right corner, dp */
    public EasyNavigationBar ᐍ(int dp) {
        hintLeft = dp;
        return this;
    }

    /** hintPointTop, dp */
    public EasyNavigationBar ᕆ(int dp) {
        hintTop = dp;
        return this;
    }

    /** hintPointSize, dp */
    public EasyNavigationBar Ӟ(int dp) {
        hintSize = dp;
        return this;
    }

    /** msgPointColor, also the colour of the red dot */
    public EasyNavigationBar ག(int color) {
        pointColor = color;
        return this;
    }

    // Settings of the library's message-count badges, centre button, padding and page scrolling:
    // HomeActivity never sets a count, a centre button or a pager, so they have no effect here.
    public EasyNavigationBar ړ(int value) {
        return this;
    }

    public EasyNavigationBar ᔏ(boolean value) {
        return this;
    }

    public EasyNavigationBar ᓠ(boolean value) {
        return this;
    }

    public EasyNavigationBar Ꭸ(boolean value) {
        return this;
    }

    public EasyNavigationBar ϗ(int mode) {
        return this;
    }

    public EasyNavigationBar ᡰ(boolean value) {
        return this;
    }

    public EasyNavigationBar ᐤ(int value) {
        return this;
    }

    public EasyNavigationBar ሑ(int value) {
        return this;
    }

    public EasyNavigationBar ࡑ(int value) {
        return this;
    }

    public EasyNavigationBar ᗑ(int value) {
        return this;
    }

    public EasyNavigationBar ᇷ(int value) {
        return this;
    }

    public EasyNavigationBar ጔ(float value) {
        return this;
    }

    public EasyNavigationBar ז(float value) {
        return this;
    }

    public EasyNavigationBar इ(int value) {
        return this;
    }

    /** setOnTabLoadListener */
    public EasyNavigationBar ᐛ(u5e1 listener) {
        tabLoadListener = listener;
        return this;
    }

    /** build: lays out the tabs, shows the first fragment, then calls the tab-load listener. */
    public void ᘱ() {
        tabBar.removeAllViews();
        tabs.clear();
        hintPoints.clear();
        tabBar.setBackgroundColor(background);
        tabBar.getLayoutParams().height = dp(navigationHeight);
        line.setBackgroundColor(lineColor);
        line.getLayoutParams().height = lineHeight;
        for (int i = 0; i < titles.length; i++) {
            tabBar.addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : added) {
                if (!fragments.contains(fragment)) {
                    transaction.remove(fragment);
                }
            }
            added.retainAll(fragments);
            transaction.commitAllowingStateLoss();
        }
        current = -1;
        ᘃ(0, false);
        if (tabLoadListener != null) {
            tabLoadListener.Ⴗ();
        }
    }

    /** setHintPoint: shows or hides the red dot on a tab. */
    public void ᅊ(int position, boolean show) {
        if (position >= 0 && position < hintPoints.size()) {
            hintPoints.get(position).setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** selectTab: shows that tab's fragment without asking the click listener. */
    public void ᘃ(int position, boolean smoothScroll) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        current = position;
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            boolean selected = i == position;
            int[] icons = selected ? selectIcons : normalIcons;
            if (i < icons.length) {
                ((ImageView) tab.findViewWithTag("icon")).setImageResource(icons[i]);
            }
            ((TextView) tab.findViewWithTag("title")).setTextColor(selected ? selectTextColor : normalTextColor);
            tab.setSelected(selected);
        }
        // smoothScroll goes unused here. The stub has no pager: it switches tabs by hiding each
        // added fragment and then adding or showing the target one in its own container. The
        // library, when it drives a ViewPager, passes smoothScroll on to that pager's page change
        // instead.
        if (fragmentManager == null || position >= fragments.size()) {
            return;
        }
        Fragment target = fragments.get(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : added) {
            if (fragment != target) {
                transaction.hide(fragment);
            }
        }
        if (added.add(target)) {
            transaction.add(container.getId(), target);
        } else {
            transaction.show(target);
        }
        transaction.commitAllowingStateLoss();
    }

    private View createTab(int position) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        icon.setTag("icon");
        icon.setScaleType(scaleType);
        column.addView(icon, new LayoutParams(dp(iconSize), dp(iconSize)));
        TextView title = new TextView(context);
        title.setTag("title");
        title.setText(titles[position]);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(textTop);
        column.addView(title, titleParams);
        tab.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        View point = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(pointColor);
        point.setBackground(dot);
        point.setVisibility(GONE);
        FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(dp(hintSize), dp(hintSize),
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        point.setTranslationX(dp(iconSize) / 2f + dp(hintLeft) + dp(hintSize) / 2f);
        point.setTranslationY((dp(navigationHeight) - dp(iconSize) - dp(textTop) - dp(textSize)) / 2f + dp(hintTop));
        tab.addView(point, pointParams);

        tab.setOnClickListener(v -> onTabClick(position));
        tabs.add(tab);
        hintPoints.add(point);
        return tab;
    }

    private void onTabClick(int position) {
        View tab = tabs.get(position);
        if (position == current) {
            if (tabClickListener != null) {
                tabClickListener.ಽ(tab, position);
            }
            return;
        }
        if (tabClickListener != null && tabClickListener.ኤ(tab, position)) {
            return;
        }
        ᘃ(position, false);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
