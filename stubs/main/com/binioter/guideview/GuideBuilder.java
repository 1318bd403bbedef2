// Stand-in for guideview's GuideBuilder (com.binioter.guideview, not served): collects the target
// view, the mask's look and the components, and makes the guide (ᄌ). Setters carry the names
// the callers use.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    /** OnVisibilityChangedListener: onShown once the mask is up, onDismiss once it is gone. */
    public interface u110c {
        void onShown();

        void onDismiss();

        // Declared as the callers override them; the guide has no further event to report.
        void ᄌ();

        void Ⴗ();
    }

    View target;
    int alpha = 150;
    int corner;
    int padding;
    int paddingLeft, paddingTop, paddingRight, paddingBottom;
    int exitAnimationId = -1;
    u110c listener;
    final List<Component> components = new ArrayList<>();

    /** setTargetView */
    public GuideBuilder ס(View view) {
        target = view;
        return this;
    }

    /** setAlpha of the mask, 0..255 */
    public GuideBuilder ಽ(int value) {
        alpha = value;
        return this;
    }

    /** setHighTargetCorner, dp */
    public GuideBuilder Ȃ(int dp) {
        corner = dp;
        return this;
    }

    /** setHighTargetPadding on every side, dp */
    public GuideBuilder ኤ(int dp) {
        padding = dp;
        return this;
    }

    /** setHighTargetPaddingLeft, dp */
    public GuideBuilder छ(int dp) {
        paddingLeft = dp;
        return this;
    }

    /** setHighTargetPaddingRight, dp */
    public GuideBuilder ಌ(int dp) {
        paddingRight = dp;
        return this;
    }

    /** setHighTargetPaddingTop, dp */
    public GuideBuilder ጞ(int dp) {
        paddingTop = dp;
        return this;
    }

    /** setHighTargetPaddingBottom, dp */
    public GuideBuilder Ⴧ(int dp) {
        paddingBottom = dp;
        return this;
    }

    /** setExitAnimationId */
    public GuideBuilder ཫ(int animationId) {
        exitAnimationId = animationId;
        return this;
    }

    /** setOnVisibilityChangedListener */
    public GuideBuilder ݼ(u110c visibilityListener) {
        listener = visibilityListener;
        return this;
    }

    /** addComponent */
    public GuideBuilder Ⴗ(Component component) {
        components.add(component);
        return this;
    }

    /** createGuide */
    public uf6b ᄌ() {
        return new uf6b(this);
    }
}
