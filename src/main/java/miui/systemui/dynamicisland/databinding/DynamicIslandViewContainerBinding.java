/*
 * View binding for the dynamic_island_view_container layout, whose root must be a
 * DynamicIslandWindowView. Each inflate overload inflates the layout and hands the root to bind.
 * bind looks up the empty content view and the two glow effect containers by ID and stores them
 * with the root in final fields. Any missing child makes bind throw.
 */
package miui.systemui.dynamicisland.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import miui.systemui.dynamicisland.R;
import miui.systemui.dynamicisland.window.DynamicIslandWindowView;
import miui.systemui.dynamicisland.window.content.DynamicIslandEmptyContentView;

public final class DynamicIslandViewContainerBinding implements ViewBinding {
    @NonNull
    public final DynamicIslandEmptyContentView emptyContentView;
    @NonNull
    public final FrameLayout glowEffectBottomContainer;
    @NonNull
    public final FrameLayout glowEffectTopContainer;
    @NonNull
    private final DynamicIslandWindowView rootView;

    @NonNull
    public static DynamicIslandViewContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout params from the XML are not resolved against a
        // container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DynamicIslandViewContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only to resolve layout params; attaching is left to addView below,
        // so with attachToParent true viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.dynamic_island_view_container, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public DynamicIslandWindowView getRoot() {
        return this.rootView;
    }

    private DynamicIslandViewContainerBinding(@NonNull DynamicIslandWindowView dynamicIslandWindowView, @NonNull DynamicIslandEmptyContentView dynamicIslandEmptyContentView, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = dynamicIslandWindowView;
        this.emptyContentView = dynamicIslandEmptyContentView;
        this.glowEffectBottomContainer = frameLayout;
        this.glowEffectTopContainer = frameLayout2;
    }

    @NonNull
    public static DynamicIslandViewContainerBinding bind(@NonNull View view) {
        // missingId always holds the ID being looked up, so the exception names the first child
        // not found; e.g. if the empty content view exists but the bottom container does not, the
        // message names glow_effect_bottom_container.
        int missingId = R.id.empty_content_view;
        // findChildViewById searches the children of view, not view itself.
        DynamicIslandEmptyContentView dynamicIslandEmptyContentView = ViewBindings.findChildViewById(view, missingId);
        if (dynamicIslandEmptyContentView != null) {
            missingId = R.id.glow_effect_bottom_container;
            FrameLayout frameLayout = ViewBindings.findChildViewById(view, missingId);
            if (frameLayout != null) {
                missingId = R.id.glow_effect_top_container;
                FrameLayout frameLayout2 = ViewBindings.findChildViewById(view, missingId);
                if (frameLayout2 != null) {
                    // The cast throws ClassCastException if the inflated root is some other view
                    // type.
                    return new DynamicIslandViewContainerBinding((DynamicIslandWindowView) view, dynamicIslandEmptyContentView, frameLayout, frameLayout2);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
