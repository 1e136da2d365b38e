/*
 * Turns each tracking call into one info-level log line under the ControlCenterEvent tag, in the
 * form name {key=value, ...}. Orientations are written as landscape or portrait, and collapse
 * flags as collapsed or expanded. All members live in the companion object, so callers use them
 * like static functions of the class.
 */
package miui.systemui.controlcenter.events

import android.content.res.Configuration
import android.util.Log

/**
 * Records the control center's usage events. There is no analytics backend here: each event is
 * written to the log with its name and parameters.
 */
class ControlCenterEventTracker {
    companion object {
        private const val TAG = "ControlCenterEvent"

        /**
         * Only ORIENTATION_LANDSCAPE gives "landscape"; portrait, undefined and any other value
         * all print "portrait".
         */
        private fun orientationName(orientation: Int) =
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"

        private fun collapseName(collapse: Boolean) = if (collapse) "collapsed" else "expanded"

        private fun track(event: String, vararg params: Pair<String, Any?>) {
            // With the default ", " separator, track("brightness_adjust", "before" to 10, "after"
            // to 40) logs "brightness_adjust {before=10, after=40}"; an event with no parameters
            // logs "edit_panel_open {}".
            Log.i(TAG, params.joinToString(prefix = "$event {", postfix = "}") { "${it.first}=${it.second}" })
        }

        fun trackBrightnessSeekbarAdjustEvent(orientation: Int, before: Int, after: Int) =
            track("brightness_adjust", "orientation" to orientationName(orientation),
                "before" to before, "after" to after)

        fun trackMiPlayExposeEvent(orientation: Int, collapse: Boolean) =
            track("miplay_expose", "orientation" to orientationName(orientation),
                "style" to collapseName(collapse))

        fun trackMiSmartHubExposedEvent(orientation: Int, collapse: Boolean) =
            track("smart_hub_expose", "orientation" to orientationName(orientation),
                "style" to collapseName(collapse))

        fun trackMiSmartHubClickedEvent(orientation: Int, collapse: Boolean) =
            track("smart_hub_click", "orientation" to orientationName(orientation),
                "style" to collapseName(collapse))

        fun trackEditPanelOpenEvent() = track("edit_panel_open")

        /**
         * The reason is logged as its number, for example 0 for CustomizeAdapter.HIDE_REASON_SAVE.
         */
        fun trackEditPanelQuitEvent(modified: Boolean, reason: Int) =
            track("edit_panel_quit", "modified" to modified, "reason" to reason)

        fun trackTilesEditEvent(added: Boolean, tileSpec: String, position: Int) =
            track(if (added) "tile_remove" else "tile_add", "tile" to tileSpec, "position" to position)

        /**
         * A null tileSpec is written as "tile=null"; the label and click type are written as
         * given.
         */
        fun trackQuickSettingsClickEvent(
            type: String, index: Int, orientation: Int, tileSpec: String?, label: String,
            clickType: String, state: Int
        ) = track("qs_click", "type" to type, "index" to index,
            "orientation" to orientationName(orientation), "tile" to tileSpec, "label" to label,
            "click" to clickType, "state" to state)

        fun trackQuickSettingsLongClickEvent(orientation: Int, type: String, tileSpec: String?, index: Int) =
            track("qs_long_click", "orientation" to orientationName(orientation), "type" to type,
                "tile" to tileSpec, "index" to index)

        fun trackSettingsClickEvent() = track("settings_click")

        fun trackEditClickEvent() = track("edit_click")
    }
}
