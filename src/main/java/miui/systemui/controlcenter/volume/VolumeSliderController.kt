/*
 * Keeps the media volume slider of the big-tile group and the music stream in step both ways.
 * onCreate wraps the slider view in a ToggleSliderController and returns it as the only child, so
 * the base class creates and destroys it together with this controller. Moves made by the user go
 * from the slider listener to AudioManager on the background executor. Changes made elsewhere
 * arrive as volume broadcasts on the background handler, are read in the background and are
 * applied on the main executor. setListening switches that second path on and off, and onDestroy
 * switches it off.
 */
package miui.systemui.controlcenter.volume

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Handler
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.systemui.plugins.miui.controlcenter.ToggleSliderBase
import dagger.Lazy
import java.util.concurrent.Executor
import miui.systemui.broadcast.BroadcastDispatcher
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.brightness.ToggleSlider
import miui.systemui.controlcenter.brightness.ToggleSliderController
import miui.systemui.controlcenter.brightness.ToggleSliderView
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.panel.main.qs.QSPanelController
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController
import miui.systemui.dagger.qualifiers.Background
import miui.systemui.dagger.qualifiers.Main
import miui.systemui.util.HapticFeedback
import miui.systemui.util.concurrency.DelayableExecutor

/**
 * The media volume slider of the big-tile group. A drag sets the music stream volume; while
 * listening, volume changes made elsewhere (keys, other apps) move the slider, except during a
 * drag.
 */
@ControlCenterScope
class VolumeSliderController(
    @Qualifiers.BigTileGroup bigTileGroup: ConstraintLayout,
    private val sliderFactory: ToggleSliderController.Factory,
    qsPanelController: Lazy<QSPanelController>,
    @Main uiHandler: Handler,
    @Background private val bgExecutor: DelayableExecutor,
    @Background private val bgHandler: Handler,
    private val broadcastDispatcher: BroadcastDispatcher,
    hapticFeedback: HapticFeedback,
    windowViewController: Lazy<ControlCenterWindowViewController>,
    @Main private val uiExecutor: Executor
) : ControlCenterViewController<ToggleSliderView>(bigTileGroup.requireViewById(R.id.volume_slider)) {

    private val audioManager = context.getSystemService(AudioManager::class.java)
    private lateinit var slider: ToggleSliderController
    private var listening = false
    /** Set by the slider's events: true while the user drags, false from the release on. */
    private var tracking = false

    private val sliderListener = object : ToggleSlider.Listener {
        override fun onChanged(slider: ToggleSliderBase?, tracking: Boolean, value: Int, stopTracking: Boolean) {
            this@VolumeSliderController.tracking = tracking
            // The write runs off the main thread with flags 0, so no system volume UI or sound is
            // requested; every change event is written, whether or not a drag is in progress.
            bgExecutor.execute { audioManager.setStreamVolume(STREAM, value, 0) }
        }

        override fun onStart(value: Int) {}

        override fun onStop(value: Int) {}
    }

    private val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing stream extra yields -1, which never matches, so broadcasts for other
            // streams and ones without the extra are ignored.
            if (intent.getIntExtra(AudioManager.EXTRA_VOLUME_STREAM_TYPE, -1) == STREAM) {
                updateSlider()
            }
        }
    }

    /**
     * The base class reads this only after onCreate has set slider, and again in destroy before
     * onDestroy runs.
     */
    override fun getChildControllers(): List<ControlCenterViewController<*>> = listOf(slider)

    override fun onCreate() {
        super.onCreate()
        slider = sliderFactory.create(view)
        slider.setOnChangedListener(sliderListener)
        slider.setContentDescription(resources.getString(R.string.accessibility_volume))
        slider.iconB.setImageResource(R.drawable.ic_volume_slider)
    }

    override fun onDestroy() {
        // Unregisters the receiver if it is still registered; by this point the base class has
        // already destroyed the slider child.
        setListening(false)
        slider.setOnChangedListener(null)
        super.onDestroy()
    }

    /** While listening the slider follows the stream volume; starting reads it once. */
    fun setListening(listening: Boolean) {
        // Repeated calls with the same value do nothing, so the receiver is registered at most
        // once.
        if (this.listening == listening) {
            return
        }
        this.listening = listening
        if (listening) {
            broadcastDispatcher.registerReceiver(volumeReceiver, IntentFilter(AudioManager.VOLUME_CHANGED_ACTION), bgHandler)
            // Shows the current volume right away, since the receiver only reports later changes.
            updateSlider()
        } else {
            broadcastDispatcher.unregisterReceiver(volumeReceiver)
        }
    }

    /** Reads the stream's range and volume in the background and shows them unless dragging. */
    private fun updateSlider() {
        bgExecutor.execute {
            val max = audioManager.getStreamMaxVolume(STREAM)
            val min = audioManager.getStreamMinVolume(STREAM)
            val volume = audioManager.getStreamVolume(STREAM)
            uiExecutor.execute {
                // This is checked on the main thread when the read arrives, so a value read before
                // a drag began never overrides the finger.
                if (!tracking) {
                    slider.max = max
                    slider.min = min
                    slider.value = volume
                }
            }
        }
    }

    companion object {
        private const val STREAM = AudioManager.STREAM_MUSIC
    }
}
