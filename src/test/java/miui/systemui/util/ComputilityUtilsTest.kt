/*
 * Checks that exactly one of the six level flags is true and that its one-based position equals
 * getComputilityLevel; for example, level 3 means only isSubMidLevel holds.
 */
package miui.systemui.util

import org.junit.Assert.assertEquals
import org.junit.Test

class ComputilityUtilsTest {
    @Test
    fun exactlyTheFlagOfTheDeviceLevelIsSet() {
        val flags = listOf(
            ComputilityUtils.isLowLevel(), ComputilityUtils.isMidLowLevel(), ComputilityUtils.isSubMidLevel(),
            ComputilityUtils.isNormalLevel(), ComputilityUtils.isHighLevel(), ComputilityUtils.isUltraLevel()
        )
        assertEquals(listOf(ComputilityUtils.getComputilityLevel()), flags.indices.filter { flags[it] }.map { it + 1 })
    }
}
