// Host stand-in: the host's tile detail API (com.android.systemui.plugins.qs.DetailAdapter).
package com.android.systemui.plugins.qs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

/** The content of a tile's detail panel: title, header toggle, body view and settings link. */
public interface DetailAdapter {
    CharSequence getTitle();

    /** The header toggle's state, or null for no toggle. */
    Boolean getToggleState();

    /** Returns convertView when it can be reused, otherwise a new body view. */
    View createDetailView(Context context, View convertView, ViewGroup parent);

    Intent getSettingsIntent();

    void setToggleState(boolean state);

    int getMetricsCategory();

    /** Whether the detail panel shows its header (title and toggle). */
    boolean hasHeader();
}
