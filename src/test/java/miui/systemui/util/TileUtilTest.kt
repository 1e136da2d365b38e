/*
 * Checks that tileLabelWithStatus joins the label and an On or Off word with a full-width comma,
 * and gives On only for STATE_ACTIVE.
 */
package miui.systemui.util

import android.service.quicksettings.Tile
import com.android.systemui.plugins.qs.QSTile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TileUtilTest {
    @Test
    fun labelCarriesOnOnlyWhenActive() {
        val context = RuntimeEnvironment.getApplication()
        val state = QSTile.State().apply { label = "Wi-Fi" }
        state.state = Tile.STATE_ACTIVE
        assertEquals("Wi-Fi，On", state.tileLabelWithStatus(context))
        // STATE_UNAVAILABLE also gives Off rather than a separate word.
        state.state = Tile.STATE_UNAVAILABLE
        assertEquals("Wi-Fi，Off", state.tileLabelWithStatus(context))
    }
}
