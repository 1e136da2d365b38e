// Host stand-in: the host's tile factory with plain on/off tiles for the stock tile specs.
package com.android.systemui.qs;

import com.android.systemui.plugins.qs.QSFactory;
import com.android.systemui.plugins.qs.QSTile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes a {@link SimpleQSTile} for each known spec. The on/off value of a spec lives here, so every
 * tile made for one spec (a page tile and a big tile, say) shows the same value.
 */
public class SimpleQSFactory implements QSFactory {
    /** spec -> label; the first letter of the label is the icon. */
    private static final Map<String, String> LABELS = new LinkedHashMap<>();
    /** The specs whose tiles have a detail. */
    private static final List<String> DETAIL_SPECS = List.of("wifi", "bt", "cell");

    static {
        LABELS.put("wifi", "Wi-Fi");
        LABELS.put("bt", "Bluetooth");
        LABELS.put("cell", "Mobile data");
        LABELS.put("flashlight", "Flashlight");
        LABELS.put("airplane", "Airplane mode");
        LABELS.put("rotation", "Auto-rotate");
        LABELS.put("location", "Location");
        LABELS.put("hotspot", "Hotspot");
        LABELS.put("dnd", "Do not disturb");
        LABELS.put("nfc", "NFC");
        LABELS.put("battery", "Battery saver");
        LABELS.put("dark", "Dark mode");
        LABELS.put("night", "Reading mode");
        LABELS.put("cast", "Cast");
        LABELS.put("screenshot", "Screenshot");
        LABELS.put("vibrate", "Vibrate");
        LABELS.put("sync", "Sync");
        LABELS.put("mute", "Mute");
    }

    private final HashMap<String, Boolean> mValues = new HashMap<>();
    private final ArrayList<SimpleQSTile> mTiles = new ArrayList<>();

    @Override
    public QSTile createTile(String tileSpec, boolean inControlCenter) {
        if (!LABELS.containsKey(tileSpec)) {
            return null;
        }
        SimpleQSTile tile = new SimpleQSTile(this, tileSpec);
        mTiles.add(tile);
        return tile;
    }

    /** The label of a known spec, the spec itself otherwise. */
    String labelOf(String spec) {
        String label = LABELS.get(spec);
        return label != null ? label : spec;
    }

    boolean hasDetail(String spec) {
        return DETAIL_SPECS.contains(spec);
    }

    boolean getValue(String spec) {
        Boolean value = mValues.get(spec);
        return value != null && value;
    }

    /** Stores the value and lets every live tile of the spec report it. */
    void setValue(String spec, boolean value) {
        if (getValue(spec) == value) {
            return;
        }
        mValues.put(spec, value);
        for (SimpleQSTile tile : new ArrayList<>(mTiles)) {
            if (spec.equals(tile.getTileSpec())) {
                tile.onValueChanged(value);
            }
        }
    }

    void onTileDestroyed(SimpleQSTile tile) {
        mTiles.remove(tile);
    }
}
