/*
 * Describes a main-panel section with a priority, a left-or-right flag and an availability check
 * for a given expand state; by default it spans one row and ignores row assignment.
 */
package miui.systemui.controlcenter.panel.main;

import android.view.View;

import kotlin.NotImplementedError;

import miui.systemui.controlcenter.R;

public interface SubPanel extends SpreadRows {
    int getPriority();
    boolean getRightOrLeft();
    boolean available(boolean expand);
    default View asView() {
        // Implementers that are not Views must override this, or the default throws
        // NotImplementedError; getMarginBottom depends on it.
        if (this instanceof View) {
            return (View) this;
        } else {
            throw new NotImplementedError("If sub class of SubPanel is not instance of View, it should override asView().");
        }
    }
    default int getMarginTop() {
        return 0;
    }
    default int getMarginBottom() {
        return asView().getResources().getDimensionPixelSize(R.dimen.main_panel_sub_panel_vertical_margin);
    }
    @Override
    default int rows() {
        return 1;
    }
    @Override
    default void setStartRow(int startRow) {}
    @Override
    default void resetRow() {}
}
