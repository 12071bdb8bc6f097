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

import app.util.Equality;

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
                int i = ExternalPlayerActivity.$r8$clinit;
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
                int i = PlayExternalPlayerActivity.$r8$clinit;
                // Whichever button was pressed, this branch only finishes the activity.
                activity.finish();
                return;
            }
            default: {
                // Applies the view's disabled state and selection override to the track selector
                TrackSelectionView selectionView = (TrackSelectionView) this.target;
                DefaultTrackSelector.Parameters parameters = selectionView.i.getParameters();
                SparseArray overrides = parameters.a;
                // Each override map is copied and the flags are cloned, so the current parameters
                // stay untouched. Only the copies are edited and passed on below.
                SparseArray overridesCopy = new SparseArray<>();
                for (int index = 0; index < overrides.size(); index++) {
                    overridesCopy.put(overrides.keyAt(index), new HashMap<>((Map) overrides.valueAt(index)));
                }
                SparseBooleanArray disabledFlags = parameters.b.clone();
                int rendererIndex = selectionView.j;
                boolean disabled = selectionView.l;
                // A renderer is disabled only by a true entry. Enabling removes the key rather
                // than storing false.
                if (disabledFlags.get(rendererIndex) != disabled) {
                    if (disabled) {
                        disabledFlags.put(rendererIndex, true);
                    } else {
                        disabledFlags.delete(rendererIndex);
                    }
                }
                DefaultTrackSelector.SelectionOverride override = selectionView.m;
                if (override != null) {
                    int overrideIndex = selectionView.j;
                    TrackGroupArray trackGroups = selectionView.k;
                    Map map = (Map) overridesCopy.get(overrideIndex);
                    // The per-index map is created on first use so the put below always has a
                    // target.
                    if (map == null) {
                        map = new HashMap<>();
                        overridesCopy.put(overrideIndex, map);
                    }
                    // The put is skipped when the same override is already stored for these track
                    // groups.
                    if (!map.containsKey(trackGroups) || !Equality.areEqual(map.get(trackGroups), override)) {
                        map.put(trackGroups, override);
                    }
                } else {
                    int overrideIndex = selectionView.j;
                    Map map = (Map) overridesCopy.get(overrideIndex);
                    // With no override chosen, every override under this index is dropped, not
                    // just the one for these track groups.
                    if (map != null && !map.isEmpty()) {
                        overridesCopy.remove(overrideIndex);
                    }
                }
                DefaultTrackSelector trackSelector = selectionView.i;
                // All other fields are passed through unchanged. Only the overrides and disabled
                // flags differ from the current parameters.
                trackSelector.setParameters(new DefaultTrackSelector.Parameters(overridesCopy, disabledFlags,
                        parameters.c, parameters.d, parameters.e, parameters.f, parameters.o, parameters.p,
                        parameters.q, parameters.r, parameters.g, parameters.h, parameters.i, parameters.j,
                        parameters.k, parameters.s, parameters.l, parameters.m, parameters.n, parameters.t));
                return;
            }
        }
    }
}
