/*
 * Builds the control center's views. The create methods inflate a layout with no parent, so each
 * call returns a new detached view that the caller must attach. The provide methods look up a
 * container that already sits in the given window view, by id. None of the methods carries a
 * Dagger annotation such as @Provides.
 */
package miui.systemui.controlcenter.dagger;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.Module;

import miui.systemui.controlcenter.R;
import miui.systemui.controlcenter.panel.customize.CustomizePanel;
import miui.systemui.controlcenter.qs.QSPager;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;
import miui.systemui.util.InjectionInflationController;

/** The control center's views: the window with its containers, and the sub panels' layouts. */
@Module
public class ControlCenterViewModule {
    public ControlCenterWindowViewImpl createWindowView(LayoutInflater layoutInflater) {
        // A null root means the root's layout attributes from the XML get no parent to apply them.
        // The cast throws ClassCastException if the layout's root is not a
        // ControlCenterWindowViewImpl.
        return (ControlCenterWindowViewImpl) layoutInflater.inflate(R.layout.control_center_window, null);
    }

    public ConstraintLayout createBigTileGroup(InjectionInflationController injectionInflationController,
            LayoutInflater layoutInflater) {
        return (ConstraintLayout) layoutInflater.inflate(R.layout.big_tile_group, null);
    }

    public ConstraintLayout createExternalEntryPanel(LayoutInflater layoutInflater) {
        return (ConstraintLayout) layoutInflater.inflate(R.layout.external_entries_panel, null);
    }

    public LinearLayout createQSFooter(LayoutInflater layoutInflater) {
        return (LinearLayout) layoutInflater.inflate(R.layout.qs_footer, null);
    }

    public LinearLayout createSecurityFooter(LayoutInflater layoutInflater) {
        return (LinearLayout) layoutInflater.inflate(R.layout.security_footer, null);
    }

    public LinearLayout createSmartHomePanel(LayoutInflater layoutInflater) {
        // Not inflated: an empty LinearLayout on the inflater's context, which is horizontal by
        // LinearLayout's default.
        return new LinearLayout(layoutInflater.getContext());
    }

    public QSPager createQSPanel(LayoutInflater layoutInflater) {
        // Each call inflates a new pager with no parent, so it must be added to a column before it
        // can be laid out.
        return (QSPager) layoutInflater.inflate(R.layout.qs_pager, null);
    }

    /**
     * findViewById searches the window view's whole tree and returns null when the id is missing,
     * so each lookup relies on control_center_window containing that id.
     */
    public FrameLayout provideBrightnessMirror(ControlCenterWindowViewImpl windowView) {
        return windowView.findViewById(R.id.brightness_mirror);
    }

    public FrameLayout provideBrightnessPanel(ControlCenterWindowViewImpl windowView) {
        return windowView.findViewById(R.id.brightness_panel);
    }

    public FrameLayout provideCollapsedSmartHomePanel(ControlCenterWindowViewImpl windowView) {
        return windowView.findViewById(R.id.collapsed_smart_home_panel);
    }

    public FrameLayout provideMediaPlayerPanel(ControlCenterWindowViewImpl windowView) {
        return windowView.findViewById(R.id.media_player_panel);
    }

    public FrameLayout provideVolumePanel(ControlCenterWindowViewImpl windowView) {
        return windowView.findViewById(R.id.volume_panel);
    }

    public FrameLayout provideStatusBarContainer(ControlCenterWindowViewImpl windowView) {
        return windowView.findViewById(R.id.status_bar_container);
    }

    public ConstraintLayout provideDetailPanel(ControlCenterWindowViewImpl windowView) {
        return windowView.findViewById(R.id.detail_panel);
    }

    /** The header of this generation (windowview.MainPanelHeaderController) is a ConstraintLayout. */
    public ConstraintLayout provideMainPanelHeader(ControlCenterWindowViewImpl windowView) {
        return windowView.findViewById(R.id.main_panel_header);
    }

    /**
     * SecondaryPanelRouter looks up the same panel under the same id in the window view on its
     * own.
     */
    public CustomizePanel provideQSCustomizePanel(ControlCenterWindowViewImpl windowView) {
        return windowView.findViewById(R.id.qs_customize_panel);
    }
}
