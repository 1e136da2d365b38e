/*
 * Exposes a smart-home controls view and its edit view to the host through the MiuiControlsPlugin
 * interface, and forwards each call to an optional MiuiSmartHome. The host calls onCreate first,
 * which injects mPreHandle through the plugin's Dagger component and sets a support flag in system
 * settings. Every other method reads mPreHandle, so calling one before onCreate dereferences null.
 * When the optional is empty, the two getters return null and the remaining calls do nothing.
 */
package miui.systemui.smarthome;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.android.systemui.plugins.annotations.Requires;
import com.android.systemui.plugins.miui.controls.ControlsEditCallback;
import com.android.systemui.plugins.miui.controls.MiuiControlsPlugin;

import java.util.Optional;

import miui.systemui.dagger.PluginComponentFactory;
import miui.systemui.plugins.PluginBase;

@Requires(target = MiuiControlsPlugin.class, version = 1)
public class MiuiControlsView extends PluginBase implements MiuiControlsPlugin {

    private Context systemUIContext;

    private static final String TAG = "MiuiControlsPlugin";

    /**
     * Assigned by the members injector during onCreate, and public so that injector can write it
     * directly.
     */
    public Optional<MiuiSmartHome> mPreHandle;

    @Override
    public View getControlsEditView(ControlsEditCallback callback) {
        Log.d(TAG, "getControlsEditView");
        // The callback is set before the edit view is fetched, so the smart home already holds it
        // when the view is returned.
        return mPreHandle.map(miuiSmartHome -> {
            miuiSmartHome.setEditCallback(callback);
            return miuiSmartHome.getEditView();
        }).orElse(null);
    }

    @Override
    public View getControlsView() {
        Log.d(TAG, "systemui plugin - get controls connect success");
        return mPreHandle.map(MiuiSmartHome::getShowView).orElse(null);
    }

    @Override
    public void hideControlsEditView() {
        Log.d(TAG, "hideControlsEditView");
        mPreHandle.ifPresent(MiuiSmartHome::hideEditView);
    }

    @Override
    public void hideControlsView() {
        mPreHandle.ifPresent(miuiSmartHome -> miuiSmartHome.hide(false));
        Log.d(TAG, "hideControlsView");
    }

    @Override
    public void onCreate(Context sysuiContext, Context pluginContext) {
        super.onCreate(sysuiContext, pluginContext);
        systemUIContext = sysuiContext;
        // Fills mPreHandle, and must run before any other plugin method reads that field.
        PluginComponentFactory.getInstance()
                .getPluginComponent()
                .inject(this);
        Settings.System.putInt(pluginContext.getContentResolver(), "SMART_CONTROLS_SUPPORT", 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "Controls View Destroy");
        // Hides the edit view while the smart home still exists, before destroy tears it down.
        hideControlsEditView();
        mPreHandle.ifPresent(MiuiSmartHome::destroy);
    }

    @Override
    public void removeControlsEditView() {
        Log.d(TAG, "removeControlsEditView");
        mPreHandle.ifPresent(MiuiSmartHome::removeEditView);
    }

    @Override
    public void showControlsEditView() {
        Log.d(TAG, "showControlsEditView");
        mPreHandle.ifPresent(MiuiSmartHome::showEditView);
    }
}
