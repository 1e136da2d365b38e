package miui.systemui.controlcenter.panel.main;

import dagger.Lazy;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import java.util.ArrayList;

import miui.systemui.controlcenter.dagger.ControlCenterScope;
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers;
import miui.systemui.controlcenter.panel.main.external.ExternalEntriesController;
import miui.systemui.controlcenter.panel.main.footer.QSFooterController;
import miui.systemui.controlcenter.panel.main.qs.QSPanelController;
import miui.systemui.controlcenter.panel.main.security.SecurityFooterController;
import miui.systemui.controlcenter.utils.ControlCenterViewController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;
import miui.systemui.controlcenter.windowview.MainPanelHeaderController;

/**
 * Distribute large sub panel into left side or right side.
 * Distribute large sub panel's row index.
 */
@ControlCenterScope
public final class SubPanelDistributor
        extends ControlCenterViewController<ControlCenterWindowViewImpl> {
    // Note: the order of childControllers follow priority of large sub panel
    private final ArrayList<ControlCenterViewController<?>> childControllers;
    private final Lazy<MainPanelController> mainPanelController;
    private final Lazy<MainPanelHeaderController> statusBarController;
    private final QSPanelController qsPanel;
    /**
     * The large sub panel on the right side of main panel
     */
    private final ArrayList<SubPanel> rightPanelContent = new ArrayList<>();
    /**
     * The large sub panel on the left side of main panel
     */
    private final ArrayList<SubPanel> leftPanelContent = new ArrayList<>();

    public SubPanelDistributor(
            @Qualifiers.WindowView ControlCenterWindowViewImpl windowView,
            Lazy<MainPanelController> mainPanelController,
            Lazy<MainPanelHeaderController> statusBarController,
            QSPanelController qsPanel,
            QSFooterController qsFooter,
            ExternalEntriesController externalEntryPanel,
            SecurityFooterController securityFooterController) {
        super(windowView);
        this.mainPanelController = mainPanelController;
        this.statusBarController = statusBarController;
        this.qsPanel = qsPanel;
        ArrayList<ControlCenterViewController<?>> controllers = CollectionsKt.arrayListOf(
                this.qsPanel,
                qsFooter,
                externalEntryPanel,
                securityFooterController);
        // child controllers note: this order represents priority for distributing panel into left or right
        if (controllers.size() > 1) {
            // Ascending priority order decides list order and so start rows. Every controller must
            // implement SubPanel, or this cast throws ClassCastException.
            CollectionsKt.sortWith(controllers, (c1, c2) ->
                    ComparisonsKt.compareValues(((SubPanel) c1).getPriority(), ((SubPanel) c2).getPriority()));
        }
        // Note: the order of childControllers follow priority of large sub panel
        childControllers = controllers;
    }

    @Override
    // Note: the order of childControllers follow priority of large sub panel
    protected ArrayList<ControlCenterViewController<?>> getChildControllers() {
        return childControllers;
    }

    public ArrayList<SubPanel> getLeftPanelContent() {
        return leftPanelContent;
    }

    public ArrayList<SubPanel> getRightPanelContent() {
        return rightPanelContent;
    }

    /**
     * When switch between single panel to dual panel, call it to distribute sub panels
     * @param expand The expand state of panels
     */
    public void distributePanels(boolean expand) {
        // Both lists are cleared first, so repeated calls never add a panel twice.
        rightPanelContent.clear();
        leftPanelContent.clear();
        if (expand) {
            for (var controller: getChildControllers()) {
                SubPanel panel = (SubPanel) controller;
                // Row state is reset before availability is checked, so panels that are now left
                // out keep no stale start row.
                panel.resetRow();
                if (panel.available(true)) {
                    (panel.getRightOrLeft() ? getRightPanelContent() : getLeftPanelContent()).add(panel);
                }
            }
        } else {
            for (var controller: getChildControllers()) {
                SubPanel panel = (SubPanel) controller;
                panel.resetRow();
                if (panel.available(false)) {
                    // When collapsed, every available panel goes into the right list only.
                    getRightPanelContent().add(panel);
                }
            }
        }
        // The pager collapses whenever the panels are not expanded.
        qsPanel.asView().setCollapse(!expand);
        // Rows must be assigned after both lists are rebuilt.
        distributeRows();
    }

    /**
     * Distribute sub panels to their rows in main panel
     */
    public void distributeRows() {
        // The header always starts at row 0.
        statusBarController.get().setStartRow(0);

        // Right content starts at row 2. For example, right panels of 1 and 2 rows start at 2 and
        // 3, and the next would start at 5.
        int rightRowPos = 2;
        for (SubPanel panel: getRightPanelContent()) {
            panel.setStartRow(rightRowPos);
            rightRowPos += panel.rows();
        }

        // Left content starts at row 1 and stacks the same way as the right side.
        int leftRowPos = 1;
        for (SubPanel panel: getLeftPanelContent()) {
            panel.setStartRow(leftRowPos);
            leftRowPos += panel.rows();
        }
    }
}
