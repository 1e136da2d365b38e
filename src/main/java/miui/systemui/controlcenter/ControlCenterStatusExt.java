package miui.systemui.controlcenter;

import kotlinx.coroutines.flow.e0_2;
import kotlinx.coroutines.flow.g0_2;
import kotlinx.coroutines.flow.s_2;

/**
 * Holds three observable flags of the control center. Each one is kept as a writable flow plus a
 * read-only view of the same flow, so callers outside this class can observe the value but can
 * change it only through the setters.
 */
public final class ControlCenterStatusExt {
    private final s_2<Boolean> _appearance;
    private final e0_2<Boolean> appearance;
    private final s_2<Boolean> _mainPanelAppearance;
    private final e0_2<Boolean> mainPanelAppearance;
    private final s_2<Boolean> _mainPanelIsEditMode;
    private final e0_2<Boolean> mainPanelIsEditMode;

    public ControlCenterStatusExt() {
        // Starting values are fixed here: appearance starts false, main panel appearance starts
        // true, and edit mode starts false. Collectors that subscribe before any setter runs see
        // these values.
        s_2<Boolean> appearanceFlow = g0_2.a(Boolean.FALSE);
        this._appearance = appearanceFlow;
        // The same object is stored under both fields, so the read-only view always reflects every
        // write made through the private field.
        this.appearance = appearanceFlow;
        s_2<Boolean> mainPanelAppearanceFlow = g0_2.a(Boolean.TRUE);
        this._mainPanelAppearance = mainPanelAppearanceFlow;
        this.mainPanelAppearance = mainPanelAppearanceFlow;
        s_2<Boolean> mainPanelIsEditModeFlow = g0_2.a(Boolean.FALSE);
        this._mainPanelIsEditMode = mainPanelIsEditModeFlow;
        this.mainPanelIsEditMode = mainPanelIsEditModeFlow;
    }

    public final e0_2<Boolean> getAppearance() {
        return this.appearance;
    }

    public final e0_2<Boolean> getMainPanelAppearance() {
        return this.mainPanelAppearance;
    }

    public final e0_2<Boolean> getMainPanelIsEditMode() {
        return this.mainPanelIsEditMode;
    }

    public final void setAppearance(boolean appearance) {
        this._appearance.setValue(appearance);
    }

    public final void setMainPanelAppearance(boolean mainPanelAppearance) {
        this._mainPanelAppearance.setValue(mainPanelAppearance);
    }

    public final void setMainPanelIsEditMode(boolean mainPanelIsEditMode) {
        this._mainPanelIsEditMode.setValue(mainPanelIsEditMode);
    }
}
