/*
 * Shows action bar tabs as a filter-sort strip: each tab becomes an inflated FilterSortTabView
 * that is attached to this container and its ActionBar.Tab, then inserted through the base class
 * and registered by child id. Selection flows two ways: pager page changes reach onPageSelected to
 * move the filter highlight, and taps go through one shared TabClickListener that selects the
 * ActionBar.Tab and marks only the tapped view selected. Per-tab text styles from
 * setTextAppearance are remembered in a weak map so tabs can reapply them after a configuration
 * change, and each tab re-syncs its badge on every draw.
 */
package miuix.appcompat.internal.app.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import miuix.appcompat.R;
import miuix.appcompat.app.ActionBar;
import miuix.appcompat.widget.BadgeDrawable;
import miuix.internal.util.AttributeResolver;
import miuix.miuixbasewidget.widget.FilterSortView2;

public class FilterSortTabContainerView extends FilterSortView2 implements ActionBar.FragmentViewPagerChangeListener {
    /**
     * When true, updateTab, removeAllTabs and removeTabAt also request a new layout so the strip
     * can resize after its contents change.
     */
    public boolean mAllowCollapse;
    /**
     * Read by onMeasure: -2 keeps the parent's height spec, and any other value, including the
     * initial 0, is imposed as an exact height.
     */
    public int mContentHeight;
    public TabClickListener mTabClickListener;
    /**
     * Weak keys let a label that is no longer referenced elsewhere drop out of the map; created
     * lazily on the first setTextAppearance call.
     */
    public WeakHashMap<TextView, Integer> mTextStyleMap;

    public void setAllowCollapse(boolean collapse) {
        this.mAllowCollapse = collapse;
    }

    public FilterSortTabContainerView(Context context) {
        this(context, null);
    }

    public FilterSortTabContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterSortTabContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, boolean isScrolling, boolean isDragging) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the filter highlight in step with the pager; positions whose view is not a
        // FilterSortTabView are ignored.
        TabView tabView = getTabViewAt(position);
        if (tabView instanceof FilterSortTabView) {
            setFilteredTab(tabView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public int getTabContainerHeight() {
        // -2 is the LayoutParams WRAP_CONTENT value.
        return -2;
    }

    public void updateTab(int index) {
        TabView tabView = getTabViewAt(index);
        if (tabView instanceof FilterSortTabView) {
            ((FilterSortTabView) tabView).update();
        }
        if (this.mAllowCollapse) {
            requestLayout();
        }
    }

    /**
     * The notify flag is not used; selection only moves the filter highlight.
     */
    public void setTabSelected(int index, boolean notify) {
        setFilteredTab(index);
    }

    public void setContentHeight(int contentHeight) {
        if (this.mContentHeight != contentHeight) {
            this.mContentHeight = contentHeight;
            requestLayout();
        }
    }

    public void setTabBadgeDisappearOnClick(int index, boolean disappear) {
        // Indexes at or past the tab count return without effect.
        if (index >= getTabCount()) {
            return;
        }
        TabView tabView = getTabViewAt(index);
        if (tabView instanceof FilterSortTabView) {
            ((FilterSortTabView) tabView).setBadgeDisappearOnClick(disappear);
        }
    }

    public void removeAllTabs() {
        removeAllTabViews();
        clearTabViewChildIds();
        if (this.mAllowCollapse) {
            requestLayout();
        }
    }

    public void removeTabAt(int position) {
        // Only a FilterSortTabView is removed, and its child id is unregistered with it so the id
        // set matches the remaining tabs.
        LinearLayout tabView = getTabViewAt(position);
        if (tabView instanceof FilterSortTabView) {
            removeTabViewAt(position);
            removeTabViewChildId(tabView.getId());
        }
        if (this.mAllowCollapse) {
            requestLayout();
        }
    }

    public void setTabIconWithPosition(int tabPosition, int padding, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        // The bound is checked against the child count, so positions past the last child are
        // ignored.
        if (tabPosition > getChildCount() - 1) {
            return;
        }
        TabView tabView = getTabViewAt(tabPosition);
        if (tabView != null) {
            // Relative drawables put start and end on the correct side in both left-to-right and
            // right-to-left layouts.
            TextView tabLabel = tabView.getTextView();
            if (tabLabel != null) {
                tabLabel.setCompoundDrawablePadding(padding);
                tabLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
            }
        }
    }

    public void setTextAppearance(int tabPosition, int resid) {
        TextView tabLabel;
        // Out-of-range positions and tabs without a label are skipped without recording a style.
        if (tabPosition >= 0 && tabPosition < getTabCount()) {
            TabView tabView = getTabViewAt(tabPosition);
            if (tabView != null && (tabLabel = tabView.getTextView()) != null) {
                if (this.mTextStyleMap == null) {
                    this.mTextStyleMap = new WeakHashMap<>();
                }
                // Recorded before applying so FilterSortTabView.updateTextAppearance can reapply
                // the same style after a configuration change.
                this.mTextStyleMap.put(tabLabel, Integer.valueOf(resid));
                tabLabel.setTextAppearance(tabLabel.getContext(), resid);
            }
        }
    }

    /**
     * Returns the style recorded by setTextAppearance for this label, or otherwise the theme's
     * resolved secondary tab text style; a null label also gets the theme style.
     */
    public int getTabTextStyleId(TextView tabLabel) {
        if (tabLabel != null) {
            WeakHashMap<TextView, Integer> weakHashMap = this.mTextStyleMap;
            if (weakHashMap != null && weakHashMap.containsKey(tabLabel)) {
                return this.mTextStyleMap.get(tabLabel).intValue();
            }
        }
        return AttributeResolver.resolve(getContext(), getDefaultTabTextStyle());
    }

    public int getDefaultTabTextStyle() {
        return R.attr.actionBarTabTextSecondaryStyle;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specHeight;
        if (this.mContentHeight != -2) {
            // 1073741824 is MeasureSpec.EXACTLY; for example a content height of 120 makes the
            // strip exactly 120 px tall regardless of the incoming height spec.
            specHeight = MeasureSpec.makeMeasureSpec(this.mContentHeight, 1073741824);
        } else {
            specHeight = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, specHeight);
    }

    public FilterSortTabView createTabView(androidx.appcompat.app.ActionBar.Tab tab, boolean centerIcon) {
        // Inflated without a parent; addTab inserts the view afterwards through addTabViewAt.
        FilterSortTabView tabView = (FilterSortTabView) LayoutInflater.from(getContext()).inflate(R.layout.miuix_appcompat_action_bar_filter_tab_view, (ViewGroup) null);
        tabView.attach(this, tab, centerIcon);
        tabView.setFocusable(true);
        // One listener instance is created lazily and shared by every tab this container creates.
        if (this.mTabClickListener == null) {
            this.mTabClickListener = new TabClickListener(this);
        }
        tabView.setOnClickListener(this.mTabClickListener);
        // New tabs take the container's enabled state so a disabled strip does not gain clickable
        // tabs.
        tabView.setEnabled(getEnabled());
        return tabView;
    }

    /**
     * No custom-view handling here: FilterSortTabView.update stores this return value, so a tab
     * with a custom view ends up with mCustomView null.
     */
    public View updateCustomTabView(ViewGroup tabView, View customView, TextView textView, ImageView iconView) {
        return null;
    }

    public void updateTabTextStyle(TextView tabTextView) {
    }

    /**
     * Same steps as the indexed overload with index -1, which appends the tab at the end.
     */
    public FilterSortTabView addTab(androidx.appcompat.app.ActionBar.Tab tabView, boolean setSelected) {
        FilterSortTabView tabView1 = createTabView(tabView, false);
        // Both flags are cleared before the view is inserted through addTabViewAt.
        setFilteredUpdated(false);
        setNeedAnim(false);
        addTabViewAt(tabView1, -1);
        addTabViewChildId(tabView1.getId());
        // initView runs after insertion and id registration, with the tab's text as the title.
        tabView1.initView(tabView.getText());
        // Activated mirrors whether the parent applies blur, so tab styling can follow the blur
        // state.
        tabView1.setActivated(this.mIsParentApplyBlur);
        if (setSelected) {
            // The filter highlight and the view's own selected state are both set, so the new tab
            // appears selected at once.
            setFilteredTab(tabView1);
            tabView1.setSelected(true);
        }
        requestLayout();
        return tabView1;
    }

    public FilterSortTabView addTab(androidx.appcompat.app.ActionBar.Tab tabView, int index, boolean setSelected) {
        FilterSortTabView tabView1 = createTabView(tabView, false);
        setFilteredUpdated(false);
        setNeedAnim(false);
        addTabViewAt(tabView1, index);
        addTabViewChildId(tabView1.getId());
        tabView1.initView(tabView.getText());
        tabView1.setActivated(this.mIsParentApplyBlur);
        if (setSelected) {
            setFilteredTab(tabView1);
            tabView1.setSelected(true);
        }
        requestLayout();
        return tabView1;
    }

    public void animateToTab(int position) {
        setFilteredTab(position);
    }

    public void setBadgeVisibility(int position, boolean badgeVisibility) {
        if (position >= getTabCount()) {
            return;
        }
        TabView tabView = getTabViewAt(position);
        if (tabView instanceof FilterSortTabView) {
            ((FilterSortTabView) tabView).setBadgeNeeded(badgeVisibility);
        }
    }

    /**
     * A tab view bound to an ActionBar.Tab and its container; attach must run before update,
     * getTab or a configuration change, since those dereference mParent and mTab.
     */
    public static class FilterSortTabView extends TabView {
        public boolean mBadgeDisappearOnClick;
        public boolean mBadgeNeeded;
        public View mCustomView;
        public FilterSortTabContainerView mParent;
        public androidx.appcompat.app.ActionBar.Tab mTab;
        public BadgeDrawable mBadge;

        public FilterSortTabView(Context context) {
            this(context, null);
        }

        public FilterSortTabView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public FilterSortTabView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            // Badges start hidden and by default vanish when the tab is tapped.
            this.mBadgeNeeded = false;
            this.mBadgeDisappearOnClick = true;
            this.mBadge = new BadgeDrawable(context, 2);
        }

        private void setBadgeDisappearOnClick(boolean badgeDisappearOnClick) {
            this.mBadgeDisappearOnClick = badgeDisappearOnClick;
        }

        private void attachBadge() {
            BadgeDrawable badgeDrawable = this.mBadge;
            if (badgeDrawable != null) {
                badgeDrawable.attachBadgeDrawable(this);
            }
        }

        private void detachBadge() {
            BadgeDrawable badgeDrawable = this.mBadge;
            if (badgeDrawable != null) {
                badgeDrawable.detachBadgeDrawable();
            }
        }

        private void setBadgeNeeded(boolean needed) {
            this.mBadgeNeeded = needed;
            updateBadge();
        }

        /**
         * Attaches or detaches the badge drawable from mBadgeNeeded alone, so repeated calls keep
         * it in step with the flag.
         */
        private void updateBadge() {
            if (this.mBadgeNeeded) {
                attachBadge();
            } else {
                detachBadge();
            }
        }

        private void initView(CharSequence title) {
            super.initView(title, true);
        }

        @Override
        public int getTabLayoutResource() {
            return R.layout.miuix_appcompat_action_bar_secondary_tab_view;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Re-syncing on every draw keeps the badge matching mBadgeNeeded even if it was
            // changed before the view was drawn.
            updateBadge();
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // Text style and icon are reapplied because resources can change with the new
            // configuration.
            updateTextAppearance();
            updateIconView();
        }

        private void updateTextAppearance() {
            TextView tabTextView = getTextView();
            if (tabTextView != null) {
                // The style comes from the container's weak map, or the theme's secondary tab
                // style when none was recorded.
                int textStyleId = this.mParent.getTabTextStyleId(tabTextView);
                // API 23 added the context-free setTextAppearance overload; older versions need
                // the context form.
                if (Build.VERSION.SDK_INT >= 23) {
                    tabTextView.setTextAppearance(textStyleId);
                } else {
                    tabTextView.setTextAppearance(getContext(), textStyleId);
                }
            }
        }

        private void updateIconView() {
            ImageView iconView = getIconView();
            if (iconView != null) {
                iconView.setImageDrawable(this.mTab.getIcon());
            }
        }

        public void bindTab(androidx.appcompat.app.ActionBar.Tab tab) {
            // Uses the mParent set earlier by attach, since update dereferences it.
            this.mTab = tab;
            update();
        }

        public void attach(FilterSortTabContainerView parent, androidx.appcompat.app.ActionBar.Tab tab, boolean centerIcon) {
            this.mParent = parent;
            this.mTab = tab;
            if (centerIcon) {
                // start | center_vertical
                setGravity(8388627);
            }
            update();
        }

        /**
         * Rebuilds content from the bound tab: a custom view is handed to the container, otherwise
         * icon and label views are created on demand, filled or hidden, and any previous custom
         * view is removed.
         */
        public void update() {
            androidx.appcompat.app.ActionBar.Tab tab = this.mTab;
            View custom = tab.getCustomView();
            ImageView iconView = getIconView();
            TextView labelView = getTextView();
            if (custom != null) {
                this.mCustomView = this.mParent.updateCustomTabView(this, custom, labelView, iconView);
            } else {
                View view = this.mCustomView;
                if (view != null) {
                    // Drops a custom view left from an earlier binding before showing the icon and
                    // text.
                    removeView(view);
                    this.mCustomView = null;
                }
                Context context = getContext();
                Drawable icon = tab.getIcon();
                CharSequence text = tab.getText();
                if (icon != null) {
                    if (iconView == null) {
                        iconView = new ImageView(context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                        // 16 is Gravity.CENTER_VERTICAL.
                        lp.gravity = 16;
                        iconView.setLayoutParams(lp);
                        // Index 0 puts the icon before the label.
                        addView((View) iconView, 0);
                        setIconView(iconView);
                    }
                    iconView.setImageDrawable(icon);
                    iconView.setVisibility(0);
                } else if (iconView != null) {
                    // 8 is View.GONE; the drawable is also cleared so a hidden icon holds no
                    // image.
                    iconView.setVisibility(8);
                    iconView.setImageDrawable(null);
                }
                if (text != null) {
                    if (labelView == null) {
                        TextView textView = new TextView(context);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-2, -2);
                        lp2.gravity = 16;
                        textView.setLayoutParams(lp2);
                        // Appended after any icon, keeping the icon-then-label order.
                        addView((View) textView);
                        setTextView(textView);
                        labelView = textView;
                    }
                    labelView.setText(text);
                    labelView.setVisibility(0);
                } else if (labelView != null) {
                    labelView.setVisibility(8);
                    labelView.setText((CharSequence) null);
                }
                if (iconView != null) {
                    // The description goes on the icon view only.
                    iconView.setContentDescription(tab.getContentDescription());
                }
            }
            // Runs on both paths; the label may be null here and the container's default hook does
            // nothing.
            this.mParent.updateTabTextStyle(labelView);
        }

        public androidx.appcompat.app.ActionBar.Tab getTab() {
            return this.mTab;
        }
    }

    public static class TabClickListener implements View.OnClickListener {
        /**
         * Weak so the shared listener does not keep the container alive once it is gone.
         */
        public WeakReference<FilterSortTabContainerView> mRefs;

        public TabClickListener(FilterSortTabContainerView tabContainerView) {
            this.mRefs = new WeakReference<>(tabContainerView);
        }

        @Override
        public void onClick(View v) {
            WeakReference<FilterSortTabContainerView> weakReference = this.mRefs;
            FilterSortTabContainerView tabContainerView = weakReference != null ? weakReference.get() : null;
            if (tabContainerView == null) {
                return;
            }
            // Assumes the clicked view is a FilterSortTabView, which holds for tabs made by
            // createTabView.
            FilterSortTabView tabView = (FilterSortTabView) v;
            tabView.getTab().select();
            int tabCount = tabContainerView.getTabCount();
            // Every tab view is visited so only the tapped one stays selected; for example with
            // three tabs and a tap on the second, the first and third are deselected.
            for (int i = 0; i < tabCount; i++) {
                View tabItem = tabContainerView.getTabViewAt(i);
                tabItem.setSelected(tabItem == v);
            }
            // Badges set not to disappear on click stay visible after the tap.
            if (tabView.mBadgeDisappearOnClick) {
                tabView.setBadgeNeeded(false);
            }
        }
    }
}
