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
import com.google.android.exoplayer2.ui.TrackSelectionView;

import java.util.HashMap;
import java.util.Map;

// left-out: import app.util.Equality;

/**
 * One dialog click handler for three targets. The action value picks the branch and fixes the type
 * that target is cast to, so a mismatched pair throws ClassCastException on click.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int action;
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
                // If no app handles the market: link, the web store page is tried. If that also
                // fails, the click does nothing.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                } catch (ActivityNotFoundException e) {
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
                // Whichever button was pressed, this branch only finishes the activity.
                activity.finish();
                return;
            }
            default: {
                // Applies the view's disabled state and selection override to the track selector
                // left-out: TrackSelectionView selectionView = (TrackSelectionView) this.target;
                // left-out: DefaultTrackSelector.Parameters parameters = selectionView.i.getParameters();
                // left-out: SparseArray overrides = parameters.a;
                // Each override map is copied and the flags are cloned, so the current parameters
                // stay untouched. Only the copies are edited and passed on below.
                // left-out: SparseArray overridesCopy = new SparseArray<>();
                // left-out: for (int index = 0; index < overrides.size(); index++) {
                    // left-out: overridesCopy.put(overrides.keyAt(index), new HashMap<>((Map) overrides.valueAt(index)));
                // left-out: }
                // left-out: SparseBooleanArray disabledFlags = parameters.b.clone();
                // left-out: int rendererIndex = selectionView.j;
                // left-out: boolean disabled = selectionView.l;
                // A renderer is disabled only by a true entry. Enabling removes the key rather
                // than storing false.
                // left-out: if (disabledFlags.get(rendererIndex) != disabled) {
                    // left-out: if (disabled) {
                        // left-out: disabledFlags.put(rendererIndex, true);
                    // left-out: } else {
                        // left-out: disabledFlags.delete(rendererIndex);
                    // left-out: }
                // left-out: }
                // left-out: DefaultTrackSelector.SelectionOverride override = selectionView.m;
                // left-out: if (override != null) {
                    // left-out: int overrideIndex = selectionView.j;
                    // left-out: TrackGroupArray trackGroups = selectionView.k;
                    // left-out: Map map = (Map) overridesCopy.get(overrideIndex);
                    // The per-index map is created on first use so the put below always has a
                    // target.
                    // left-out: if (map == null) {
                        // left-out: map = new HashMap<>();
                        // left-out: overridesCopy.put(overrideIndex, map);
                    // left-out: }
                    // The put is skipped when the same override is already stored for these track
                    // groups.
                    // left-out: if (!map.containsKey(trackGroups) || !Equality.areEqual(map.get(trackGroups), override)) {
                        // left-out: map.put(trackGroups, override);
                    // left-out: }
                // left-out: } else {
                    // left-out: int overrideIndex = selectionView.j;
                    // left-out: Map map = (Map) overridesCopy.get(overrideIndex);
                    // With no override chosen, every override under this index is dropped, not
                    // just the one for these track groups.
                    // left-out: if (map != null && !map.isEmpty()) {
                        // left-out: overridesCopy.remove(overrideIndex);
                    // left-out: }
                // left-out: }
                // left-out: DefaultTrackSelector trackSelector = selectionView.i;
                // All other fields are passed through unchanged. Only the overrides and disabled
                // flags differ from the current parameters.
                // left-out: trackSelector.setParameters(new DefaultTrackSelector.Parameters(overridesCopy, disabledFlags,
                        // left-out: parameters.c, parameters.d, parameters.e, parameters.f, parameters.o, parameters.p,
                        // left-out: parameters.q, parameters.r, parameters.g, parameters.h, parameters.i, parameters.j,
                        // left-out: parameters.k, parameters.s, parameters.l, parameters.m, parameters.n, parameters.t));
                return;
            }
        }
    }
}
