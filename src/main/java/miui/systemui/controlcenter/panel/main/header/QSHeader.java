/*
 * A LinearLayout for the control center header that reports no overlapping rendering, so alpha
 * changes can skip an offscreen layer.
 */
package miui.systemui.controlcenter.panel.main.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class QSHeader extends LinearLayout {
    public QSHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
