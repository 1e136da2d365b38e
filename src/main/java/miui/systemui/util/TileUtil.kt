/*
 * Builds a quick settings tile's label followed by its on or off status string.
 */
package miui.systemui.util

import android.content.Context
import android.service.quicksettings.Tile
import com.android.systemui.plugins.qs.QSTile
import miui.systemui.quicksettings.common.R

fun QSTile.State.tileLabelWithStatus(context: Context): String {
  // Any state except STATE_ACTIVE, including unavailable, gets the off string after a full-width
  // comma.
  return "$label，" + context.getString(
    if (state == Tile.STATE_ACTIVE) R.string.switch_bar_on else R.string.switch_bar_off
  )
}
