/*
 * Holds three boolean state flows for the control center: appearance, main panel appearance and
 * main panel edit mode. Each pair of fields refers to one flow object, so a setter's value reaches
 * every collector of the matching getter. They start as false, true and false, and no call order
 * is required.
 */
package miui.systemui.controlcenter;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ControlCenterStatusExt {
    /**
     * This is the writable flow; the setter below is the only writer in this class.
     */
    private final MutableStateFlow<Boolean> _appearance;
    /**
     * This is the same object as _appearance, held under the read-only StateFlow type for the
     * getter.
     */
    private final StateFlow<Boolean> appearance;
    private final MutableStateFlow<Boolean> _mainPanelAppearance;
    private final StateFlow<Boolean> mainPanelAppearance;
    private final MutableStateFlow<Boolean> _mainPanelIsEditMode;
    private final StateFlow<Boolean> mainPanelIsEditMode;

    public ControlCenterStatusExt() {
        MutableStateFlow<Boolean> appearanceFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this._appearance = appearanceFlow;
        this.appearance = appearanceFlow;
        // This flow starts as true before any setter runs, unlike the other two.
        MutableStateFlow<Boolean> mainPanelAppearanceFlow = StateFlowKt.MutableStateFlow(Boolean.TRUE);
        this._mainPanelAppearance = mainPanelAppearanceFlow;
        this.mainPanelAppearance = mainPanelAppearanceFlow;
        MutableStateFlow<Boolean> mainPanelIsEditModeFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this._mainPanelIsEditMode = mainPanelIsEditModeFlow;
        this.mainPanelIsEditMode = mainPanelIsEditModeFlow;
    }

    public final StateFlow<Boolean> getAppearance() {
        return this.appearance;
    }

    public final StateFlow<Boolean> getMainPanelAppearance() {
        return this.mainPanelAppearance;
    }

    public final StateFlow<Boolean> getMainPanelIsEditMode() {
        return this.mainPanelIsEditMode;
    }

    public final void setAppearance(boolean appearance) {
        // StateFlow keeps only the latest value and skips emitting an equal one, so setting true
        // twice notifies collectors once.
        this._appearance.setValue(appearance);
    }

    public final void setMainPanelAppearance(boolean mainPanelAppearance) {
        this._mainPanelAppearance.setValue(mainPanelAppearance);
    }

    public final void setMainPanelIsEditMode(boolean mainPanelIsEditMode) {
        this._mainPanelIsEditMode.setValue(mainPanelIsEditMode);
    }
}
