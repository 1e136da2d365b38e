/*
 * Draws a quick-settings tile icon over a two-layer rounded background and tints the icon by tile
 * state. The constructor stacks the disabled layer under the enabled layer, both transparent, and
 * sets their radius to half the tile size. updateIcon resolves the icon and returns early when the
 * view's tags show nothing changed. Otherwise it tints the drawable, then either fades the enabled
 * layer's alpha over a disabled-colored base or writes the final color straight onto the enabled
 * layer. updateResources recomputes the radius, but only once construction has finished.
 */
package miui.systemui.controlcenter.qs.tileview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.service.quicksettings.Tile;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.android.systemui.plugins.qs.QSTile;

import java.util.function.Supplier;

import miui.systemui.controlcenter.R;
import miui.systemui.controlcenter.widget.ExpandableView;
import miui.systemui.util.ThemeUtils;
import miui.systemui.widget.SmoothRoundDrawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExpandableIconView extends StandardTileIconView implements ExpandableView {

    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private static final String TAG = "ExpandableIconView";
    /**
     * Shared by both background layers and changed only through setCornerRadius, so the two layers
     * always have the same rounding.
     */
    private float cornerRadius;
    @NotNull
    private final SmoothRoundDrawable enabledLayer = new SmoothRoundDrawable();
    /**
     * False until the last constructor step. Field initializers run only after the superclass
     * constructor returns, so an earlier updateResources call skips setCornerRadius while the
     * layers are still unassigned.
     */
    private boolean initialized;
    @NotNull
    private final SmoothRoundDrawable disabledLayer = new SmoothRoundDrawable();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public ExpandableIconView(@NotNull Context pluginContext, @NotNull Context sysUIContext, @Nullable AttributeSet attrs) {
        super(pluginContext, sysUIContext, attrs);
        Intrinsics.checkNotNullParameter(pluginContext, "pluginContext");
        Intrinsics.checkNotNullParameter(sysUIContext, "sysUIContext");
        // Turning off clipping lets the children and padding area draw past this view's bounds.
        setClipToPadding(false);
        setClipChildren(false);
        setCornerRadius(getTileSize() / 2.0f);
        // Array order sets the draw order: the disabled layer paints first and the enabled layer
        // on top, so fading the enabled layer's alpha reveals or covers the color underneath.
        setBackground(new LayerDrawable(new SmoothRoundDrawable[]{this.disabledLayer, this.enabledLayer}));
        this.disabledLayer.setColor(Color.TRANSPARENT);
        this.enabledLayer.setColor(Color.TRANSPARENT);
        this.initialized = true;
    }

    // Bits in mask mark arguments that take their defaults: 2 = sysUIContext, 4 = attrs.
    public ExpandableIconView(Context pluginContext, Context sysUIContext, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(pluginContext, (mask & 2) != 0 ? pluginContext : sysUIContext, (mask & 4) != 0 ? null : attrs);
    }

    @ColorInt
    private final int getActiveBackgroundColor(QSTile.State state) {
        // An activeBgColor value of 1 selects the warning color, and any other value selects the
        // enable color.
        if (state.activeBgColor == 1) {
            return ThemeUtils.INSTANCE.getThemedAttrColor(getPluginContext(), R.attr.qsWarningColor);
        }
        return ThemeUtils.INSTANCE.getThemedAttrColor(getPluginContext(), R.attr.qsEnableColor);
    }

    @ColorInt
    private final int getBackgroundColorFromState(QSTile.State state) {
        // Unavailable maps to the unavailable color and active to the active color. Every other
        // state uses the restrict color when the background is restricted, and the disable color
        // otherwise.
        int tileState = state.state;
        if (tileState == Tile.STATE_UNAVAILABLE) {
            return ThemeUtils.INSTANCE.getThemedAttrColor(getPluginContext(), R.attr.qsUnavailableColor);
        } else if (tileState != Tile.STATE_ACTIVE) {
            if (isBgColorRestricted(state.activeBgColor)) {
                return ThemeUtils.INSTANCE.getThemedAttrColor(getPluginContext(), R.attr.qsRestrictColor);
            }
            return ThemeUtils.INSTANCE.getThemedAttrColor(getPluginContext(), R.attr.qsDisableColor);
        } else {
            return getActiveBackgroundColor(state);
        }
    }

    /**
     * Returns false when animation is off, the new state is unavailable, the tile goes from
     * unavailable to inactive, neither state nor background changed, or the new background is
     * restricted. For example, old state -1 and new state active with an unrestricted background
     * animates.
     */
    private final boolean shouldAnimate(QSTile.State state, int oldState, int oldBgColor) {
        int newState = state.state;
        int newBgColor = state.activeBgColor;
        if (!isAnimationEnabled() || newState == Tile.STATE_UNAVAILABLE) {
            return false;
        }
        if (oldState == Tile.STATE_UNAVAILABLE && newState == Tile.STATE_INACTIVE) {
            return false;
        }
        if (oldState == newState && oldBgColor == newBgColor) {
            return false;
        }
        return !isBgColorRestricted(newBgColor);
    }

    public float getCornerRadius() {
        return this.cornerRadius;
    }

    public void setCornerRadius(float radius) {
        if (!(radius == getCornerRadius())) {
            this.cornerRadius = radius;
            this.enabledLayer.setRadius(radius);
            this.disabledLayer.setRadius(radius);
        }
    }

    public void updateIcon(@Nullable ImageView imageView, @Nullable QSTile.State state, boolean force) {
        Drawable drawable;
        QSTile.Icon icon;
        int alpha;
        // With a null image view or state nothing happens, and the stored tags stay as they were.
        if (imageView != null && state != null) {
            Supplier<QSTile.Icon> iconSupplier = state.iconSupplier;
            if (iconSupplier == null) {
                icon = null;
            } else {
                icon = iconSupplier.get();
            }
            // The supplier's icon takes precedence, and state.icon is the fallback. When neither
            // yields a drawable, the view and its tags are left untouched.
            if (icon == null) {
                icon = state.icon;
            }
            if (icon == null) {
                drawable = null;
            } else {
                drawable = icon.getDrawable(getContext());
            }
            if (drawable != null) {
                Integer lastState = (Integer) imageView.getTag(R.id.qs_icon_state_tag);
                Integer lastBgColor = (Integer) imageView.getTag(R.id.qs_icon_state_bg_color_tag);
                // Image views remember the last applied state, icon and background color in tags,
                // so the work runs only when one of them changed or force is set.
                if (force || lastState == null || lastState.intValue() != state.state || !Intrinsics.areEqual(icon, imageView.getTag(R.id.qs_icon_tag)) || lastBgColor == null || lastBgColor.intValue() != state.activeBgColor) {
                    // Mutating first keeps the tint from reaching other drawables that share the
                    // same constant state.
                    drawable.mutate();
                    drawable.setAutoMirrored(false);
                    int tileState = state.state;
                    if (tileState == Tile.STATE_UNAVAILABLE) {
                        drawable.setTint(getIconColorUnavailable());
                    } else if (tileState == Tile.STATE_INACTIVE) {
                        if (isBgColorRestricted(state.activeBgColor)) {
                            drawable.setTint(getIconColorRestrict());
                        } else {
                            drawable.setTint(getIconColorOff());
                        }
                    } else if (tileState == Tile.STATE_ACTIVE) {
                        drawable.setTint(getIconColor());
                    }
                    // Missing tags become -1 and 0, so the first update never matches the old
                    // state and can animate.
                    if (shouldAnimate(state, lastState == null ? -1 : lastState.intValue(), lastBgColor == null ? 0 : lastBgColor.intValue())) {
                        // Animated path: the disabled layer holds the disable color beneath, and
                        // the enabled layer's alpha moves toward 255 for active or 0 otherwise,
                        // crossfading the two.
                        this.enabledLayer.setColor(getActiveBackgroundColor(state));
                        this.disabledLayer.setColor(ThemeUtils.INSTANCE.getThemedAttrColor(getPluginContext(), R.attr.qsDisableColor));
                        if (state.state == Tile.STATE_ACTIVE) {
                            alpha = 255;
                        } else {
                            alpha = 0;
                        }
                        startAlphaAnimation(this.enabledLayer, alpha);
                        imageView.setImageDrawable(drawable);
                        // An animated vector icon that is already running is stopped and reset so
                        // it replays from its start.
                        if (drawable instanceof AnimatedVectorDrawable) {
                            drawable.mutate();
                            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) drawable;
                            if (animatedVectorDrawable.isRunning()) {
                                animatedVectorDrawable.stop();
                                animatedVectorDrawable.reset();
                            }
                            animatedVectorDrawable.start();
                        }
                    } else {
                        // Non-animated path: any running fade is cancelled, then the final state
                        // color goes straight onto the enabled layer and the disabled layer is
                        // cleared.
                        cancelAlphaAnimation();
                        this.enabledLayer.setColor(getBackgroundColorFromState(state));
                        this.disabledLayer.setColor(Color.TRANSPARENT);
                        if (drawable instanceof AnimatedVectorDrawable) {
                            drawable.mutate();
                            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) drawable;
                            if (animatedVectorDrawable.isRunning()) {
                                animatedVectorDrawable.stop();
                                animatedVectorDrawable.reset();
                            }
                            // Starting and immediately stopping keeps the icon from playing its
                            // animation on this path.
                            animatedVectorDrawable.start();
                            animatedVectorDrawable.stop();
                        }
                        imageView.setImageDrawable(drawable);
                    }
                    // The tags are recorded only after a drawable was applied, and the next call
                    // compares against them to decide whether to redo the work.
                    imageView.setTag(R.id.qs_icon_state_tag, Integer.valueOf(state.state));
                    imageView.setTag(R.id.qs_icon_tag, icon);
                    imageView.setTag(R.id.qs_icon_state_bg_color_tag, Integer.valueOf(state.activeBgColor));
                }
            }
        }
    }

    public void updateResources() {
        super.updateResources();
        if (this.initialized) {
            // The initialized guard keeps a call during superclass construction from touching
            // layers that are not yet assigned.
            setCornerRadius(getTileSize() / 2.0f);
        }
    }

    public ExpandableIconView(@NotNull Context pluginContext, @NotNull Context sysUIContext) {
        // Mask 4 makes attrs default to null.
        this(pluginContext, sysUIContext, null, 4, null);
    }

    public ExpandableIconView(@NotNull Context pluginContext) {
        // Mask 6 is 2 plus 4, so sysUIContext falls back to pluginContext and attrs to null.
        this(pluginContext, null, null, 6, null);
    }
}
