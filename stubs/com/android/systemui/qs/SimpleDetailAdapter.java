// Host stand-in: the host's tile details (wifi, bluetooth, mobile data).
package com.android.systemui.qs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.systemui.plugins.qs.DetailAdapter;

/** The detail of a radio tile: its label as title, its on/off value as toggle, a plain body. */
public class SimpleDetailAdapter implements DetailAdapter {
    private final SimpleQSTile mTile;

    SimpleDetailAdapter(SimpleQSTile tile) {
        mTile = tile;
    }

    @Override
    public CharSequence getTitle() {
        return mTile.getTileLabel();
    }

    @Override
    public Boolean getToggleState() {
        return mTile.getValue();
    }

    /** A text body telling whether the tile is on; a TextView passed in is reused. */
    @Override
    public View createDetailView(Context context, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(mTile.getTileLabel() + (mTile.getValue() ? " is on" : " is off"));
        return view;
    }

    /** The control center shows no settings link. */
    @Override
    public Intent getSettingsIntent() {
        return null;
    }

    @Override
    public void setToggleState(boolean state) {
        mTile.setValue(state);
    }

    /** The stand-in logs no metrics, so every detail has the same category. */
    @Override
    public int getMetricsCategory() {
        return 0;
    }

    @Override
    public boolean hasHeader() {
        return true;
    }
}
