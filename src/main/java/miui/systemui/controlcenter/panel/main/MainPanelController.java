/*
 * Lays out the control-center main panel as one column or, in landscape, two columns kept apart by
 * a computed gap, each as wide as a computed panel width. The orientation, width and gap are
 * worked out on first query and again after orientation or dimension changes. SubPanelDistributor
 * then splits the sub panels into a left and a right list, and each list goes into its column with
 * every panel's own top and bottom margins. Redistribution runs once the children are created,
 * after those configuration changes and whenever superPowerMode changes.
 */
package miui.systemui.controlcenter.panel.main;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import dagger.Lazy;

import java.util.List;

import miui.systemui.controlcenter.ConfigUtils;
import miui.systemui.controlcenter.R;
import miui.systemui.controlcenter.dagger.ControlCenterScope;
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers;
import miui.systemui.controlcenter.utils.ControlCenterViewController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

/**
 * The main panel: one column in portrait, two separated columns in landscape. Puts every sub
 * panel that {@link SubPanelDistributor} lists into its column, with its margins.
 */
@ControlCenterScope
public final class MainPanelController extends ControlCenterViewController<ControlCenterWindowViewImpl> {
    private final Lazy<SubPanelDistributor> subPanelDistributor;
    private final SpreadRowsController spreadRowsController;
    private final Lazy<ControlCenterWindowViewController> windowViewController;
    private LinearLayout leftColumn;
    private LinearLayout rightColumn;
    /**
     * Null until updatePanelSize first runs; both getters below compute it on first use, so
     * callers never see it unset.
     */
    private Boolean useSeparatedPanels;
    private int panelWidth;
    /**
     * End margin given to the left column to keep the two columns apart.
     */
    private int columnGap;

    public MainPanelController(
            @Qualifiers.WindowView ControlCenterWindowViewImpl windowView,
            Lazy<SubPanelDistributor> subPanelDistributor,
            SpreadRowsController spreadRowsController,
            Lazy<ControlCenterWindowViewController> windowViewController) {
        super(windowView);
        this.subPanelDistributor = subPanelDistributor;
        this.spreadRowsController = spreadRowsController;
        this.windowViewController = windowViewController;
    }

    public int getPanelWidth() {
        if (useSeparatedPanels == null) {
            updatePanelSize();
        }
        return panelWidth;
    }

    public Boolean getUseSeparatedPanels() {
        if (useSeparatedPanels == null) {
            updatePanelSize();
        }
        return useSeparatedPanels;
    }

    public SubPanelDistributor getSubPanelDistributor() {
        return subPanelDistributor.get();
    }

    public SpreadRowsController getSpreadRowsController() {
        return spreadRowsController;
    }

    @Override
    protected void onCreate() {
        leftColumn = getView().findViewById(R.id.main_panel_left);
        rightColumn = getView().findViewById(R.id.main_panel_right);
    }

    @Override
    protected void onChildrenCreated() {
        updatePanels();
    }

    @Override
    protected void onConfigurationChanged(int change) {
        // Only orientation or size changes can alter the width, the gap or the column split; other
        // changes leave the layout as it is.
        if (ConfigUtils.INSTANCE.orientationChanged(change) || ConfigUtils.INSTANCE.dimensionsChanged(change)) {
            updatePanelSize();
            updatePanels();
        }
    }

    @Override
    protected void onSuperPowerModeChanged(boolean superPowerMode) {
        updatePanels();
    }

    private void updatePanelSize() {
        useSeparatedPanels = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int screenWidth = windowViewController.get().getRawScreenWidth();
        int width = getResources().getDimensionPixelSize(R.dimen.control_center_panel_width);
        // The columns stand apart by the gap between two external entries side by side, and the
        // two columns with that gap fit the screen.
        float entryWeight = getResources().getFloat(R.dimen.external_entries_horizontal_weight);
        // In landscape the two columns and the gap take 2P + (P - 2wP) = P(3 - 2w), which must fit
        // the screen, hence the divisor; e.g. screen 2400 and w 0.45 give 2400 / 2.1 = 1142, so a
        // 1000 px dimen stays 1000. In portrait the panel only has to fit the screen width.
        panelWidth = useSeparatedPanels ? Math.min(width, (int) (screenWidth / (3 - 2 * entryWeight))) : Math.min(width, screenWidth);
        // The gap is the panel width less two entry widths; with P 1000 and w 0.45 it is 1000 - 2
        // × 450 = 100. The cast truncates each entry width, so any remainder goes to the gap.
        columnGap = panelWidth - 2 * (int) (panelWidth * entryWeight);
    }

    /**
     * Distributes the sub panels again and puts each into its column. Sub panels created before
     * this controller get their places when it is created.
     */
    public void updatePanels() {
        // The columns are looked up in onCreate; a call before it has nothing to fill and returns.
        if (rightColumn == null) {
            return;
        }
        SubPanelDistributor distributor = subPanelDistributor.get();
        // This getter also computes the size on first use, so columnGap is set before the margin
        // below reads it.
        distributor.distributePanels(getUseSeparatedPanels());
        fillColumn(rightColumn, distributor.getRightPanelContent());
        ((ViewGroup.MarginLayoutParams) leftColumn.getLayoutParams()).setMarginEnd(columnGap);
        // The margin above changes the left column's params in place; fillColumn's setLayoutParams
        // call then applies it.
        fillColumn(leftColumn, distributor.getLeftPanelContent());
        // A left column with no panels is hidden so it takes no space beside the right one.
        leftColumn.setVisibility(distributor.getLeftPanelContent().isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void fillColumn(LinearLayout column, List<SubPanel> panels) {
        column.removeAllViews();
        column.getLayoutParams().width = getPanelWidth();
        // Setting the same params back makes the new width take effect at the next layout.
        column.setLayoutParams(column.getLayoutParams());
        for (SubPanel panel : panels) {
            View panelView = panel.asView();
            // A view can have only one parent: a panel still in the other column, or elsewhere, is
            // detached first, or addView would throw.
            if (panelView.getParent() instanceof ViewGroup) {
                ((ViewGroup) panelView.getParent()).removeView(panelView);
            }
            // Fresh params each pass, so each panel's current margins replace those of an earlier
            // pass.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = panel.getMarginTop();
            lp.bottomMargin = panel.getMarginBottom();
            column.addView(panelView, lp);
        }
    }
}
