/*
 * Saves each settings switch as a boolean preference, one key per toggle. Fourteen shared
 * instances, one per kind, can be attached directly as switch listeners; onCheckedChanged writes
 * the new checked state under that kind's key and applies it. Kinds 1 and 10 also clear the cached
 * movie or live category list right after saving. Any kind above 12 writes hideRecentWatchLive.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.parental.AppPrefs;
import app.store.LiveCategoryCache;
import app.store.VodCategoryCache;

/**
 * Stateless apart from kind, so each shared instance can serve any number of switches at once.
 */
public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Each constant's number selects its branch and preference key; the order is not significant,
     * but a number must not be reused for another key.
     */
    public static final SettingToggleListener movieTypeToggle = new SettingToggleListener(0);
    public static final SettingToggleListener hideAllMovieCatToggle = new SettingToggleListener(1);
    public static final SettingToggleListener hideMovieNameToggle = new SettingToggleListener(2);
    public static final SettingToggleListener hideUncategoryLiveToggle = new SettingToggleListener(3);
    public static final SettingToggleListener hideRecentWatchMovieToggle = new SettingToggleListener(4);
    public static final SettingToggleListener hideEpgToggle = new SettingToggleListener(5);
    public static final SettingToggleListener autoDataUpdateToggle = new SettingToggleListener(6);
    public static final SettingToggleListener openSlesToggle = new SettingToggleListener(7);
    public static final SettingToggleListener autoPlayToggle = new SettingToggleListener(8);
    public static final SettingToggleListener hideFavLiveToggle = new SettingToggleListener(9);
    public static final SettingToggleListener hideAllLiveCatToggle = new SettingToggleListener(10);
    public static final SettingToggleListener hideLiveNameToggle = new SettingToggleListener(11);
    public static final SettingToggleListener hideFavSeriesToggle = new SettingToggleListener(12);
    public static final SettingToggleListener hideRecentWatchLiveToggle = new SettingToggleListener(13);
    /**
     * Values 0 to 12 map to their own keys; 13 and anything larger reach the default branch.
     */
    public final int kind;

    public SettingToggleListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        switch (kind) {
            case 0:
                // With a null shared editor the change is neither stored nor reported, and the
                // switch keeps its new visual state regardless.
                SharedPreferences.Editor editor = AppPrefs.prefsEditor;
                if (editor != null) {
                    editor.putBoolean("movieType", checked);
                }
                // The editor is read again from the static field, not reused; apply() updates the
                // in-memory preferences at once and writes to disk in the background.
                SharedPreferences.Editor editor2 = AppPrefs.prefsEditor;
                if (editor2 != null) {
                    editor2.apply();
                    return;
                }
                return;
            case 1:
                SharedPreferences.Editor editor3 = AppPrefs.prefsEditor;
                if (editor3 != null) {
                    editor3.putBoolean("hideAllMovieCat", checked);
                }
                SharedPreferences.Editor editor4 = AppPrefs.prefsEditor;
                if (editor4 != null) {
                    editor4.apply();
                }
                // cached movie categories must be rebuilt
                VodCategoryCache.categories = null;
                return;
            case 2:
                SharedPreferences.Editor editor5 = AppPrefs.prefsEditor;
                if (editor5 != null) {
                    editor5.putBoolean("isHideMovieName", checked);
                }
                SharedPreferences.Editor editor6 = AppPrefs.prefsEditor;
                if (editor6 != null) {
                    editor6.apply();
                    return;
                }
                return;
            case 3:
                SharedPreferences.Editor editor7 = AppPrefs.prefsEditor;
                if (editor7 != null) {
                    editor7.putBoolean("hideUnCategoryLiveEnable", checked);
                }
                SharedPreferences.Editor editor8 = AppPrefs.prefsEditor;
                if (editor8 != null) {
                    editor8.apply();
                    return;
                }
                return;
            // Follows the same put-then-apply pattern as the cases above, only the key differs.
            case 4:
                SharedPreferences.Editor editor9 = AppPrefs.prefsEditor;
                if (editor9 != null) {
                    editor9.putBoolean("hideRecentWatchMovie", checked);
                }
                SharedPreferences.Editor editor10 = AppPrefs.prefsEditor;
                if (editor10 != null) {
                    editor10.apply();
                    return;
                }
                return;
            case 5:
                SharedPreferences.Editor editor11 = AppPrefs.prefsEditor;
                if (editor11 != null) {
                    editor11.putBoolean("hideEpg", checked);
                }
                SharedPreferences.Editor editor12 = AppPrefs.prefsEditor;
                if (editor12 != null) {
                    editor12.apply();
                    return;
                }
                return;
            case 6:
                SharedPreferences.Editor editor13 = AppPrefs.prefsEditor;
                if (editor13 != null) {
                    editor13.putBoolean("autoDataUpdateEnable", checked);
                }
                SharedPreferences.Editor editor14 = AppPrefs.prefsEditor;
                if (editor14 != null) {
                    editor14.apply();
                    return;
                }
                return;
            // Stores the OpenSLES flag under the exact key "OpenSLES"; keys are case-sensitive, so
            // readers must use the same spelling.
            case 7:
                SharedPreferences.Editor editor15 = AppPrefs.prefsEditor;
                if (editor15 != null) {
                    editor15.putBoolean("OpenSLES", checked);
                }
                SharedPreferences.Editor editor16 = AppPrefs.prefsEditor;
                if (editor16 != null) {
                    editor16.apply();
                    return;
                }
                return;
            // The auto-play choice is saved under "auto_play", with an underscore, unlike the
            // camelCase keys of the other toggles.
            case 8:
                SharedPreferences.Editor editor17 = AppPrefs.prefsEditor;
                if (editor17 != null) {
                    editor17.putBoolean("auto_play", checked);
                }
                SharedPreferences.Editor editor18 = AppPrefs.prefsEditor;
                if (editor18 != null) {
                    editor18.apply();
                    return;
                }
                return;
            case 9:
                SharedPreferences.Editor editor19 = AppPrefs.prefsEditor;
                if (editor19 != null) {
                    editor19.putBoolean("hideFavLive", checked);
                }
                SharedPreferences.Editor editor20 = AppPrefs.prefsEditor;
                if (editor20 != null) {
                    editor20.apply();
                    return;
                }
                return;
            case 10:
                SharedPreferences.Editor editor21 = AppPrefs.prefsEditor;
                if (editor21 != null) {
                    editor21.putBoolean("hideAllLiveCat", checked);
                }
                SharedPreferences.Editor editor22 = AppPrefs.prefsEditor;
                if (editor22 != null) {
                    editor22.apply();
                }
                // cached live categories must be rebuilt
                LiveCategoryCache.categories = null;
                return;
            case 11:
                SharedPreferences.Editor editor23 = AppPrefs.prefsEditor;
                if (editor23 != null) {
                    editor23.putBoolean("isHideLiveName", checked);
                }
                SharedPreferences.Editor editor24 = AppPrefs.prefsEditor;
                if (editor24 != null) {
                    editor24.apply();
                    return;
                }
                return;
            case 12:
                SharedPreferences.Editor editor25 = AppPrefs.prefsEditor;
                if (editor25 != null) {
                    editor25.putBoolean("hideFavSeries", checked);
                }
                SharedPreferences.Editor editor26 = AppPrefs.prefsEditor;
                if (editor26 != null) {
                    editor26.apply();
                    return;
                }
                return;
            // Reached by hideRecentWatchLiveToggle (13) and by any kind without its own case.
            default:
                SharedPreferences.Editor editor27 = AppPrefs.prefsEditor;
                if (editor27 != null) {
                    editor27.putBoolean("hideRecentWatchLive", checked);
                }
                SharedPreferences.Editor editor28 = AppPrefs.prefsEditor;
                if (editor28 != null) {
                    editor28.apply();
                    return;
                }
                return;
        }
    }
}
