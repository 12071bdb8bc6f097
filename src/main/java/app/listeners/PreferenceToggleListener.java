/*
 * Persists settings-screen switches. Each shared static instance carries a selector, and
 * onCheckedChanged writes the new checked state as a boolean under that selector's preference key,
 * then applies it. Only the hideAllLiveCat switch also clears the cached live categories. Selector
 * 13 and any other unlisted value fall through to the live_type key.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.parental.AppPrefs;
import app.store.LiveCategoryCache;

public final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Shared singletons, one per selector from 0 to 13, so a switch can be wired without creating
     * a listener; the field order matches the switch cases.
     */
    public static final PreferenceToggleListener hideFavLiveListener = new PreferenceToggleListener(0);
    public static final PreferenceToggleListener hideAllLiveCatListener = new PreferenceToggleListener(1);
    public static final PreferenceToggleListener isHideLiveNameListener = new PreferenceToggleListener(2);
    public static final PreferenceToggleListener hideFavSeriesListener = new PreferenceToggleListener(3);
    public static final PreferenceToggleListener hideRecentWatchLiveListener = new PreferenceToggleListener(4);
    public static final PreferenceToggleListener hideParentalLockedCatListener = new PreferenceToggleListener(5);
    public static final PreferenceToggleListener isRedirectionCastEnableListener = new PreferenceToggleListener(6);
    public static final PreferenceToggleListener autoBootEnableListener = new PreferenceToggleListener(7);
    public static final PreferenceToggleListener hideEpgProgressbarListener = new PreferenceToggleListener(8);
    public static final PreferenceToggleListener autoPlayLiveChannelListener = new PreferenceToggleListener(9);
    public static final PreferenceToggleListener hideLiveTvListener = new PreferenceToggleListener(10);
    public static final PreferenceToggleListener hideFavMovieListener = new PreferenceToggleListener(11);
    public static final PreferenceToggleListener hideUnCategorySeriesListener = new PreferenceToggleListener(12);
    public static final PreferenceToggleListener liveTypeListener = new PreferenceToggleListener(13);

    /**
     * Picks which preference key onCheckedChanged writes; it is fixed at construction.
     */
    public final int selector;

    public PreferenceToggleListener(int lambda) {
        this.selector = lambda;
    }

    /**
     * The new checked state bl is stored as it is; the button argument is never read, so one
     * instance can serve several switches that share a key.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        int n2 = this.selector;
        switch (n2) {
            // The put and the apply each re-read AppPrefs.editor and are skipped when it is null,
            // so a toggle made before AppPrefs sets the editor is not saved; apply writes
            // asynchronously, as SharedPreferences.Editor does.
            case 0: {
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("hideFavLive", bl);
                }
                // The second read means apply targets whatever editor is current, even when the
                // first read found none.
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
                return;
            }
            case 1: {
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("hideAllLiveCat", bl);
                }
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
                // Drops the cached live categories, so a list built under the old setting is not
                // reused from this cache.
                LiveCategoryCache.categories = null;
                return;
            }
            // Selector 2 belongs to isHideLiveNameListener; like every case it returns right after
            // apply.
            case 2: {
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("isHideLiveName", bl);
                }
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
                return;
            }
            // Selectors 3 to 8 map, in order, to the series-favourite, recent-live, parental-lock,
            // cast-redirection, auto-boot and EPG progress bar switches, each key matching its
            // listener's name without the Listener suffix.
            case 3: {
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("hideFavSeries", bl);
                }
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
                return;
            }
            case 4: {
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("hideRecentWatchLive", bl);
                }
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
                return;
            }
            // hideParentalLockedCat only records the choice here; unlike selector 1, this case
            // leaves the category cache alone.
            case 5: {
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("hideParentalLockedCat", bl);
                }
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
                return;
            }
            case 6: {
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("isRedirectionCastEnable", bl);
                }
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
                return;
            }
            case 7: {
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("autoBootEnable", bl);
                }
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
                return;
            }
            case 8: {
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("hideEpgProgressbar", bl);
                }
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
                return;
            }
            // Selector 9 uses a snake_case key, auto_play_live_channel, unlike its listener's
            // name, so readers must use that exact key.
            case 9: {
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("auto_play_live_channel", bl);
                }
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
                return;
            }
            // Selector 10 is hideLiveTvListener and 11 is hideFavMovieListener.
            case 10: {
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("hideLiveTv", bl);
                }
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
                return;
            }
            // hideFavMovie pairs with hideFavLive and hideFavSeries above, one key per content
            // type.
            case 11: {
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("hideFavMovie", bl);
                }
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
                return;
            }
            // Selector 12 writes hideUnCategorySeriesEnable, a key with an Enable suffix that its
            // listener's name lacks.
            case 12: {
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("hideUnCategorySeriesEnable", bl);
                }
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
                return;
            }
            // Reached by liveTypeListener (13) and by any selector outside 0 to 12, all of which
            // write live_type.
            default: {
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("live_type", bl);
                }
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
            }
        }
    }
}
