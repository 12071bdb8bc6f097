/*
 * Dialog button handler whose action number picks both what a click does and the type its target
 * is cast to. Action 0 sends the user to an app store page, retrying with a web URL when no
 * activity accepts the market URI. Action 1 closes the player activity. Any other value copies a
 * track selection view's choices into its track selector. A target of the wrong type for its
 * action fails with a ClassCastException only when the click happens.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.velbevel.devplayer.activities.ExternalPlayerActivity;
import com.velbevel.devplayer.activities.PlayExternalPlayerActivity;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import app.player.TrackSelectionView;

import java.util.HashMap;
import java.util.Map;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; 0 and 1 are fixed cases, and every other value takes the
     * track-selection path.
     */
    public final int action;
    /**
     * Held as Object and cast inside each branch, so the caller must pair it with the matching
     * action.
     */
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0: {
                // Opens the MX Player store page, falling back to the web store
                ExternalPlayerActivity activity = (ExternalPlayerActivity) this.target;
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                } catch (ActivityNotFoundException e) {
                    // The web URL is tried only when nothing accepts the market scheme, and a
                    // second miss is swallowed so the click never throws.
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("http://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad")));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                return;
            }
            case 1: {
                PlayExternalPlayerActivity activity = (PlayExternalPlayerActivity) this.target;
                activity.finish();
                return;
            }
            default: {
                // Applies the view's disabled state and selection override to the track selector
                TrackSelectionView selectionView = (TrackSelectionView) this.target;
                DefaultTrackSelector.Parameters parameters = selectionView.trackSelector.getParameters();
                // The current parameters stay untouched: a builder made from them gets the
                // renderer's disabled flag and override and is passed on below.
                DefaultTrackSelector.Parameters.Builder builder = parameters.buildUpon();
                int rendererIndex = selectionView.rendererIndex;
                boolean disabled = selectionView.isDisabled;
                builder.setRendererDisabled(rendererIndex, disabled);
                DefaultTrackSelector.SelectionOverride override = selectionView.selectionOverride;
                // With an override, this renderer gets the chosen tracks for its current groups;
                // without one, the renderer's earlier overrides are removed.
                if (override != null) {
                    int overrideIndex = selectionView.rendererIndex;
                    TrackGroupArray trackGroups = selectionView.trackGroups;
                    builder.setSelectionOverride(overrideIndex, trackGroups, override);
                } else {
                    int overrideIndex = selectionView.rendererIndex;
                    builder.clearSelectionOverrides(overrideIndex);
                }
                DefaultTrackSelector trackSelector = selectionView.trackSelector;
                // Playback is unaffected until this call hands the built parameters to the
                // selector.
                trackSelector.setParameters(builder);
                return;
            }
        }
    }
}
