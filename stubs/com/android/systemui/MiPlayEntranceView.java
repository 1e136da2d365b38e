// Host stand-in: the host's MiPlay entrance view (the card shown among the external entries).
package com.android.systemui;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.systemui.plugins.miui.controls.MiPlayEntranceViewCallback;

import miui.systemui.controlcenter.external.ExternalEntry;

/**
 * Title "MiPlay" and, when expanded, whether music is playing (read while listening). A tap opens
 * the entrance through the callback.
 */
public class MiPlayEntranceView extends LinearLayout implements ExternalEntry {
    private static final int EXPAND_HEIGHT_DP = 96;

    private final AudioManager mAudioManager;
    private final TextView mStatus;
    private boolean mCollapse;

    public MiPlayEntranceView(Context context, MiPlayEntranceViewCallback callback) {
        super(context);
        mAudioManager = context.getSystemService(AudioManager.class);
        setId(View.generateViewId());
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText("MiPlay");
        addView(title);
        mStatus = new TextView(context);
        addView(mStatus);
        setOnClickListener(v -> callback.showEntranceView());
        refresh();
    }

    @Override
    public boolean getCollapse() {
        return mCollapse;
    }

    /** A collapsed entry shows its title only. */
    @Override
    public void setCollapse(boolean collapse) {
        mCollapse = collapse;
        mStatus.setVisibility(collapse ? GONE : VISIBLE);
    }

    @Override
    public int getExpandHeight() {
        return Math.round(EXPAND_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setListening(boolean listening) {
        if (listening) {
            refresh();
        }
    }

    @Override
    public void destroy() {
        setOnClickListener(null);
        MiPlayController.onEntranceViewDestroyed(this);
    }

    void refresh() {
        mStatus.setText(mAudioManager.isMusicActive() ? "Playing on this phone" : "Nothing playing");
    }
}
