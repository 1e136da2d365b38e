/*
 * Turns an inflated layout into a slider control: once inflation finishes it looks up the slider,
 * two icons and a top text by id and stores them in fields. Each getter throws an
 * uninitialized-property exception if its field is read before onFinishInflate or the matching
 * setter has run, so callers must wait for inflation. When the slider is one of the two toggle
 * seek bar kinds, it takes this view's content description as its accessibility label.
 */
package miui.systemui.controlcenter.brightness;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import miui.systemui.controlcenter.R;
import miui.systemui.controlcenter.widget.HorizontalToggleSeekBar;
import miui.systemui.controlcenter.widget.VerticalToggleSeekBar;
import miui.systemui.widget.FrameLayout;

public final class ToggleSliderView extends FrameLayout {
    /**
     * These fields stay null until onFinishInflate runs; reading them through the getters instead
     * of directly gives a clear exception rather than a null.
     */
    public ImageView iconA;
    public ImageView iconB;
    public SeekBar slider;
    public TextView topText;

    public ToggleSliderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final ImageView getIconA() {
        ImageView imageView = this.iconA;
        // A null field means the view is not inflated yet, so the getter throws rather than return
        // null.
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("iconA");
        throw null;
    }

    public final ImageView getIconB() {
        ImageView imageView = this.iconB;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("iconB");
        throw null;
    }

    public final SeekBar getSlider() {
        SeekBar seekBar = this.slider;
        if (seekBar != null) {
            return seekBar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("slider");
        throw null;
    }

    public final TextView getTopText() {
        TextView textView = this.topText;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("topText");
        throw null;
    }

    @Override
    public void onFinishInflate() {
        String label;
        super.onFinishInflate();
        // requireViewById throws if the layout lacks this id, so a layout missing any of the four
        // views fails here at inflation.
        View sliderView = requireViewById(R.id.slider);
        Intrinsics.checkNotNullExpressionValue(sliderView, "requireViewById(R.id.slider)");
        setSlider((SeekBar) sliderView);
        // The slider must be stored before this check, because getSlider would throw on a null
        // field.
        if (getSlider() instanceof HorizontalToggleSeekBar) {
            HorizontalToggleSeekBar slider = (HorizontalToggleSeekBar) getSlider();
            CharSequence contentDescription = getContentDescription();
            // toString never returns null, so the label is null only when no content description
            // is set, and the slider then gets a null label.
            if (contentDescription == null || (label = contentDescription.toString()) == null) {
                label = null;
            }
            slider.setAccessibilityLabel(label);
        } else if (getSlider() instanceof VerticalToggleSeekBar) {
            VerticalToggleSeekBar slider = (VerticalToggleSeekBar) getSlider();
            CharSequence contentDescription = getContentDescription();
            if (contentDescription == null || (label = contentDescription.toString()) == null) {
                label = null;
            }
            slider.setAccessibilityLabel(label);
        }
        View iconA = requireViewById(R.id.icon_a);
        Intrinsics.checkNotNullExpressionValue(iconA, "requireViewById(R.id.icon_a)");
        setIconA((ImageView) iconA);
        View iconB = requireViewById(R.id.icon_b);
        Intrinsics.checkNotNullExpressionValue(iconB, "requireViewById(R.id.icon_b)");
        setIconB((ImageView) iconB);
        View topText = requireViewById(R.id.top_text);
        Intrinsics.checkNotNullExpressionValue(topText, "requireViewById(R.id.top_text)");
        setTopText((TextView) topText);
    }

    public final void setIconA(ImageView imageView) {
        // Passing null throws at once, so a field never goes back to null after it is set.
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.iconA = imageView;
    }

    public final void setIconB(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.iconB = imageView;
    }

    public final void setSlider(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "<set-?>");
        this.slider = seekBar;
    }

    /** Lifts the slider bar, e.g. above the blur while the brightness is dragged; 0 lowers it. */
    public final void updateElevation(float elevation) {
        // Throws if called before inflation, since getSlider needs the stored slider.
        getSlider().setElevation(elevation);
    }

    public final void setTopText(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.topText = textView;
    }
}
