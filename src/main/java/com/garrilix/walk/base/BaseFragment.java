package com.garrilix.walk.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's pages. It tells a page when it really becomes visible or invisible: on
 * resume and pause while not hidden, and on show and hide (tab switches). The first time a page
 * becomes visible it gets {@link #onLazyLoad()}; each time it applies its status bar.
 */
public abstract class BaseFragment extends Fragment {
    /** The page's name for statistics; pages set one of the three. */
    protected String title;
    protected String pageName;
    protected String pageTitle;
    /** True while the page is visible to the user. */
    protected boolean isVisible;
    protected boolean isFragmentVisible;
    private boolean lazyLoaded;

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible(true);
            onResumeVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            dispatchVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible == isFragmentVisible) return;
        isVisible = visible;
        isFragmentVisible = visible;
        if (visible) {
            if (!lazyLoaded) {
                lazyLoaded = true;
                onLazyLoad();
            }
            initImmersionBar();
            onVisible();
        } else {
            onInvisible();
        }
    }

    /** The first time the page becomes visible. */
    public void onLazyLoad() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /** Each resume while the page is not hidden. */
    public void onResumeVisible() {
    }

    /**
     * The page's status bar, applied each time it becomes visible. Pages override whichever of
     * the five names they use; each default hands on to the next.
     */
    public void initImmersionBar() {
        setStatusBar();
    }

    public void setStatusBar() {
        setStatusBarStyle();
    }

    public void setStatusBarStyle() {
        setupStatusBar();
    }

    public void setupStatusBar() {
        initStatusBar();
    }

    public void initStatusBar() {
    }

    /** The host is gone or finishing, or the page is not attached to it. */
    public boolean isFragmentInvalid() {
        FragmentActivity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed()
                || !isAdded() || isDetached();
    }

    public boolean isFragmentGone() {
        return isFragmentInvalid();
    }

    public boolean isPageInvalid() {
        return isFragmentInvalid();
    }

    public boolean isFragmentActive() {
        return !isFragmentInvalid();
    }

    public boolean isActive() {
        return !isFragmentInvalid();
    }

    public boolean isAttached() {
        return !isFragmentInvalid();
    }

    /** Usable and visible to the user. */
    public boolean isShowing() {
        return isFragmentVisible && !isFragmentInvalid();
    }

    public boolean isHiddenOrDetached() {
        return isHidden() || isFragmentInvalid();
    }

    public boolean isFragmentHidden() {
        return isHiddenOrDetached();
    }
}
