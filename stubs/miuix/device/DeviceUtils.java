// Stand-in for the maker's device library (miuix.device.DeviceUtils): the computility level is
// worked out from what the device reports, its memory (/proc/meminfo) and its processor count.
package miuix.device;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceUtils {
    /** Version of the level table below. */
    private static final int COMPUTILITY_VERSION = 1;
    /** Upper memory bounds in GiB of levels 1 low .. 5 high; more is 6 ultra. */
    private static final long[] LEVEL_MEMORY_GB = {3, 4, 6, 8, 12};
    /** Fewer processors than this take the level one step down. */
    private static final int MIN_CORES = 8;

    public static int getComputilityLevel() {
        long memoryGb = Math.round(readTotalMemoryKb() / (1024.0 * 1024.0));
        int level = 1;
        while (level <= LEVEL_MEMORY_GB.length && memoryGb >= LEVEL_MEMORY_GB[level - 1]) {
            level++;
        }
        if (Runtime.getRuntime().availableProcessors() < MIN_CORES && level > 1) {
            level--;
        }
        return level;
    }

    public static int getComputilityVersion() {
        return COMPUTILITY_VERSION;
    }

    /** MemTotal in kB, 0 when the kernel does not tell. */
    private static long readTotalMemoryKb() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (IOException | NumberFormatException e) {
            // unreadable: counts as no memory reported
        }
        return 0;
    }
}
