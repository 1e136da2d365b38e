/*
 * Controls a header group of two big tiles plus brightness and volume sliders, which
 * TileLayoutImpl places above its tile grid. onCreate binds the views, creates the big-tile
 * controllers (Wi-Fi, then mobile data or Bluetooth depending on the feature flag), sizes the
 * children from the panel width, and starts observing the window lifecycle. It must run before
 * getChildControllers, getRowViews, isBigTile or setListening, because these read lateinit fields.
 * setListening passes one flag to all four child controllers, and onDestroy detaches the
 * brightness slider and the lifecycle observer.
 */
package miui.systemui.controlcenter.qs.tileview

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.android.systemui.plugins.miui.controlcenter.BrightnessControllerBase
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController
import com.android.systemui.plugins.qs.QSTile
import dagger.Lazy
import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.brightness.ToggleSliderView
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.panel.main.MainPanelController
import miui.systemui.controlcenter.panel.mirror.BrightnessSliderController
import miui.systemui.controlcenter.qs.QSController
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.controlcenter.volume.VolumeSliderController
import miui.systemui.controlcenter.widget.FocusedTextView
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl
import miui.systemui.util.CommonUtils

@ControlCenterScope
class BigTileGroupController(
    @Qualifiers.BigTileGroup
    view: ConstraintLayout,
    @Qualifiers.WindowView
    private val windowView: ControlCenterWindowViewImpl,
    private val mainPanelController: Lazy<MainPanelController>,
    private val tileViewFactory: BigTileViewController.Factory,
    private val brightnessSliderController: BrightnessSliderController,
    private val volumeSliderController: VolumeSliderController,
    private val controlCenterController: ControlCenterController,
    private val qsController: Lazy<QSController>,
) : ControlCenterViewController<ConstraintLayout>(view), LifecycleEventObserver {

    /**
     * Re-fetched from controlCenterController on every access rather than cached.
     */
    private val brightnessController: BrightnessControllerBase
        get() = controlCenterController.provideBrightnessController()
    private lateinit var bigTileA: BigTileView
    private lateinit var bigTileB: BigTileView
    private lateinit var bigTileAController: BigTileViewController
    private lateinit var bigTileBController: BigTileViewController
    private lateinit var volumeSliderView: ToggleSliderView
    lateinit var brightnessSliderView: ToggleSliderView
        private set

    /**
     * Widths are fractions of the panel width, and big tile B's top margin takes the width left
     * over by two big tiles. For example, a 1000-pixel panel with weight 0.48 gives 480-wide tiles
     * and a 40-pixel margin. Rerun on dimension changes.
     */
    private fun updateResources() {
        val columnWidth = mainPanelController.get().getPanelWidth()
        val bigTileWidth = (resources.getFloat(R.dimen.big_tile_weight) * columnWidth).toInt()
        val sliderWidth = (resources.getFloat(R.dimen.volume_brightness_slider_weight) * columnWidth).toInt()
        view.findViewById<View>(R.id.big_tile_a).layoutParams.width = bigTileWidth
        view.findViewById<View>(R.id.volume_slider).layoutParams.width = sliderWidth
        view.findViewById<View>(R.id.brightness_slider).layoutParams.width = sliderWidth
        val viewB = view.findViewById<View>(R.id.big_tile_b)
        val margin = columnWidth - bigTileWidth * 2
        CommonUtils.setMarginTop(viewB, margin)
    }

    fun asView(): ViewGroup {
        return view
    }

    override fun getChildControllers(): ArrayList<ControlCenterViewController<*>> {
        return arrayListOf(bigTileAController, bigTileBController, volumeSliderController, brightnessSliderController)
    }

    /**
     * TileLayoutImpl uses this count to size the header as exactly this many tile rows.
     */
    fun getRow(): Int {
        return 2
    }

    /**
     * Row 0 holds big tile A and both sliders, row 1 holds big tile B, and any other row gets an
     * empty list.
     */
    fun getRowViews(row: Int): ArrayList<View> {
        val views = arrayListOf<View>()
        if (row == 0) {
            views.add(bigTileA)
            views.add(brightnessSliderView)
            views.add(volumeSliderView)
        } else if (row == 1) {
            views.add(bigTileB)
        } else {
            return arrayListOf()
        }
        return views
    }

    /**
     * Tiles whose spec equals a big tile's spec are treated as big tiles; a null tile never is.
     */
    fun isBigTile(tile: QSTile?): Boolean {
        if (tile == null) {
            return false
        }
        // A big-tile controller without a tile gives a null spec, which never matches a tile's
        // spec.
        return tile.tileSpec == bigTileAController.tile?.tileSpec || tile.tileSpec == bigTileBController.tile?.tileSpec
    }

    override fun onConfigurationChanged(changes: Int) {
        if (ConfigUtils.dimensionsChanged(changes)) {
            updateResources()
        }
    }

    override fun onCreate() {
        super.onCreate()
        bigTileA = view.findViewById(R.id.big_tile_a)
        bigTileB = view.findViewById(R.id.big_tile_b)
        bigTileAController = tileViewFactory.create(bigTileA, "wifi")
        // The choice between the two specs is made once, at creation, from the mobile data feature
        // flag.
        bigTileBController = tileViewFactory.create(bigTileB, if (qsController.get().hasMobileDataFeature) "cell" else "bt")
        brightnessSliderView = view.requireViewById(R.id.brightness_slider)
        volumeSliderView = view.requireViewById(R.id.volume_slider)
        volumeSliderController.init()
        updateResources()
        // Registered last, once the big tile views exist, because onStateChanged looks inside
        // them.
        windowView.lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        // Clears the slider that the brightness controller holds, and removes the observer so no
        // lifecycle events arrive after destruction.
        brightnessController.setToggleSliderBase(null)
        windowView.lifecycle.removeObserver(this)
    }

    /**
     * Only ON_RESUME acts: it restarts the marquee on both big tiles' title and status text. Every
     * other event is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_RESUME -> {
                bigTileA.findViewById<FocusedTextView>(R.id.title).startMarqueeLocal()
                bigTileA.findViewById<FocusedTextView>(R.id.status).startMarqueeLocal()
                bigTileB.findViewById<FocusedTextView>(R.id.title).startMarqueeLocal()
                bigTileB.findViewById<FocusedTextView>(R.id.status).startMarqueeLocal()
            }
            else -> {}
        }
    }

    fun setListening(listening: Boolean) {
        bigTileAController.setListening(listening)
        bigTileBController.setListening(listening)
        volumeSliderController.setListening(listening)
        // The brightness slider controller takes the flag through a property, while the others use
        // a method.
        brightnessSliderController.listening = listening
    }
}
