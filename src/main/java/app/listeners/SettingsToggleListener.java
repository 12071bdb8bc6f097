/*
 * Stores the state of a settings switch as a boolean preference. Each shared instance holds an
 * index, and onCheckedChanged turns that index into one key and saves isChecked through the static
 * AppPrefs.editor with putBoolean followed by apply(). Only the hideAllSeriesCat branch does more,
 * nulling SeriesCategoryCache.categories after saving. Seven keys overlap with
 * CustomizationToggleListener under different indices, so the two classes write the same stored
 * values.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.parental.AppPrefs;
import app.store.SeriesCategoryCache;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Index 0; its key uses snake_case, like live_type and auto_play, unlike most other keys here,
     * so readers must match that spelling.
     */
    public static final SettingsToggleListener autoPlayLiveChannelEnabled = new SettingsToggleListener(0);
    public static final SettingsToggleListener hideLiveTvEnabled = new SettingsToggleListener(1);
    public static final SettingsToggleListener hideFavMovieEnabled = new SettingsToggleListener(2);
    public static final SettingsToggleListener hideUnCategorySeriesEnabled = new SettingsToggleListener(3);
    public static final SettingsToggleListener liveTypeEnabled = new SettingsToggleListener(4);
    /**
     * Writes hideEpgProgressbar, the same key CustomizationToggleListener writes at index 6.
     */
    public static final SettingsToggleListener hideEpgProgressbarEnabled = new SettingsToggleListener(5);
    public static final SettingsToggleListener autoPlayEnabled = new SettingsToggleListener(6);
    public static final SettingsToggleListener subTitleEnabled = new SettingsToggleListener(7);
    public static final SettingsToggleListener autoDataUpdateEnabled = new SettingsToggleListener(8);
    /**
     * Index 9 shares hideEpg with CustomizationToggleListener index 5.
     */
    public static final SettingsToggleListener hideEpgEnabled = new SettingsToggleListener(9);
    public static final SettingsToggleListener resumeEnabled = new SettingsToggleListener(10);
    /**
     * Indices 11 to 15 mirror CustomizationToggleListener indices 0 to 4 key for key: seriesType,
     * hideAllSeriesCat, isHideSeriesName, hideUnCategoryMovieEnable, hideRecentWatchSeries.
     */
    public static final SettingsToggleListener seriesTypeEnabled = new SettingsToggleListener(11);
    public static final SettingsToggleListener hideAllSeriesCatEnabled = new SettingsToggleListener(12);
    public static final SettingsToggleListener isHideSeriesNameEnabled = new SettingsToggleListener(13);
    public static final SettingsToggleListener hideUnCategoryMovieEnabled = new SettingsToggleListener(14);
    public static final SettingsToggleListener hideRecentSeriesEnabled = new SettingsToggleListener(15);
    /**
     * Index 16 has no case label; the default branch serves it.
     */
    public static final SettingsToggleListener redirectionCastEnabled = new SettingsToggleListener(16);
    // Selects which preference this listener writes.
    public final int switchIndex;

    /**
     * Stores the index as given; the instances above use 0 to 16.
     */
    public SettingsToggleListener(int index) {
        this.switchIndex = index;
    }

    /**
     * Runs on every checked-state change the switch reports; a null AppPrefs.editor makes the call
     * a no-op and the new state is dropped.
     */
    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Each case is a self-contained put and apply ending in return, so one change writes
        // exactly one key.
        switch (this.switchIndex) {
            case 0: {
                // Because the static editor is read twice, a write can be staged but left
                // uncommitted if the field turns null between the two reads.
                final SharedPreferences.Editor b = AppPrefs.editor;
                if (b != null) {
                    b.putBoolean("auto_play_live_channel", isChecked);
                }
                final SharedPreferences.Editor b2 = AppPrefs.editor;
                if (b2 != null) {
                    // apply updates the in-memory preferences immediately and writes to disk
                    // asynchronously, so readers in the same process see the new value at once.
                    b2.apply();
                    return;
                }
                return;
            }
            case 1: {
                final SharedPreferences.Editor b3 = AppPrefs.editor;
                if (b3 != null) {
                    // hideLiveTv and hideFavMovie, indices 1 and 2, are written by this class
                    // alone among the listeners shown.
                    b3.putBoolean("hideLiveTv", isChecked);
                }
                final SharedPreferences.Editor b4 = AppPrefs.editor;
                if (b4 != null) {
                    b4.apply();
                    return;
                }
                return;
            }
            case 2: {
                final SharedPreferences.Editor b5 = AppPrefs.editor;
                if (b5 != null) {
                    b5.putBoolean("hideFavMovie", isChecked);
                }
                final SharedPreferences.Editor b6 = AppPrefs.editor;
                if (b6 != null) {
                    b6.apply();
                    return;
                }
                return;
            }
            case 3: {
                final SharedPreferences.Editor b7 = AppPrefs.editor;
                if (b7 != null) {
                    // Spelled with the Enable suffix, matching hideUnCategoryMovieEnable at index
                    // 14.
                    b7.putBoolean("hideUnCategorySeriesEnable", isChecked);
                }
                final SharedPreferences.Editor b8 = AppPrefs.editor;
                if (b8 != null) {
                    b8.apply();
                    return;
                }
                return;
            }
            case 4: {
                final SharedPreferences.Editor b9 = AppPrefs.editor;
                if (b9 != null) {
                    b9.putBoolean("live_type", isChecked);
                }
                final SharedPreferences.Editor b10 = AppPrefs.editor;
                if (b10 != null) {
                    b10.apply();
                    return;
                }
                return;
            }
            case 5: {
                final SharedPreferences.Editor b11 = AppPrefs.editor;
                if (b11 != null) {
                    b11.putBoolean("hideEpgProgressbar", isChecked);
                }
                final SharedPreferences.Editor b12 = AppPrefs.editor;
                if (b12 != null) {
                    b12.apply();
                    return;
                }
                return;
            }
            case 6: {
                final SharedPreferences.Editor b13 = AppPrefs.editor;
                if (b13 != null) {
                    b13.putBoolean("auto_play", isChecked);
                }
                final SharedPreferences.Editor b14;
                // Same re-read of AppPrefs.editor as the other cases, with the assignment folded
                // into the test.
                if ((b14 = AppPrefs.editor) != null) {
                    b14.apply();

                    return;
                }
                return;
            }
            case 7: {
                SharedPreferences.Editor b15 = AppPrefs.editor;
                if(b15 != null){
                    // From here on the branches are identical in shape; only the key string
                    // changes.
                    b15.putBoolean("subTitleEnable",isChecked);
                }
                SharedPreferences.Editor b16 = AppPrefs.editor;
                if (b16 != null) {
                    b16.apply();
                }
                return;
            }
            case 8: {
                SharedPreferences.Editor b15 = AppPrefs.editor;
                if(b15 != null){
                    b15.putBoolean("autoDataUpdateEnable",isChecked);
                }
                SharedPreferences.Editor b16 = AppPrefs.editor;
                if (b16 != null) {
                    b16.apply();
                }
                return;
            }
            case 9: {
                SharedPreferences.Editor b15 = AppPrefs.editor;
                if(b15 != null){
                    b15.putBoolean("hideEpg",isChecked);
                }
                SharedPreferences.Editor b16 = AppPrefs.editor;
                if (b16 != null) {
                    b16.apply();
                }
                return;
            }
            case 10: {
                SharedPreferences.Editor b15 = AppPrefs.editor;
                if(b15 != null){
                    // resumeEnable, like subTitleEnable and autoDataUpdateEnable, is written only
                    // here among the listeners shown.
                    b15.putBoolean("resumeEnable",isChecked);
                }
                SharedPreferences.Editor b16 = AppPrefs.editor;
                if (b16 != null) {
                    b16.apply();
                }
                return;
            }
            case 11: {
                SharedPreferences.Editor b15 = AppPrefs.editor;
                if(b15 != null){
                    b15.putBoolean("seriesType",isChecked);
                }
                SharedPreferences.Editor b16 = AppPrefs.editor;
                if (b16 != null) {
                    b16.apply();
                }
                return;
            }
            case 12: {
                SharedPreferences.Editor b15 = AppPrefs.editor;
                if(b15 != null){
                    b15.putBoolean("hideAllSeriesCat",isChecked);
                }
                SharedPreferences.Editor b16 = AppPrefs.editor;
                if (b16 != null) {
                    b16.apply();
                }
                // Nulled after the save, the same step CustomizationToggleListener takes for this
                // key, so the series category cache holds no list once this value changes.
                SeriesCategoryCache.categories = null;
                return;
            }
            case 13: {
                SharedPreferences.Editor b15 = AppPrefs.editor;
                if(b15 != null){
                    b15.putBoolean("isHideSeriesName",isChecked);
                }
                SharedPreferences.Editor b16 = AppPrefs.editor;
                if (b16 != null) {
                    b16.apply();
                }
                return;
            }
            case 14: {
                SharedPreferences.Editor b15 = AppPrefs.editor;
                if(b15 != null){
                    b15.putBoolean("hideUnCategoryMovieEnable",isChecked);
                }
                SharedPreferences.Editor b16 = AppPrefs.editor;
                if (b16 != null) {
                    b16.apply();
                }
                return;
            }
            case 15: {
                SharedPreferences.Editor b15 = AppPrefs.editor;
                if(b15 != null){
                    b15.putBoolean("hideRecentWatchSeries",isChecked);
                }
                SharedPreferences.Editor b16 = AppPrefs.editor;
                if (b16 != null) {
                    b16.apply();
                }
                return;
            }
            default: {
                SharedPreferences.Editor b17 = AppPrefs.editor;
                if (b17 != null) {
                    b17.putBoolean("isRedirectionCastEnable", isChecked);
                }
                // b17 is refilled from the field rather than reused, matching the fresh read the
                // other cases do before apply; any unmatched index, e.g. 20, ends up here too.
                b17 = AppPrefs.editor;
                if (b17 != null) {
                    b17.apply();
                    return;
                }
                return;
            }
        }
    }
}
