/*
 * Writes one boolean preference whenever a switch's checked state changes. Each shared instance
 * carries an index, and onCheckedChanged maps that index to a preference key and stores isChecked
 * through the static AppPrefs.editor. The value is staged with putBoolean and then committed with
 * apply(), so in-memory preferences change at once and the disk write happens in the background.
 * Two indices also null a category cache after saving. Several keys are the same ones
 * SettingsToggleListener writes, so both listeners edit one stored value.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.parental.AppPrefs;
import app.store.SeriesCategoryCache;
import app.store.VodCategoryCache;

public final class CustomizationToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Shared instances, one per key; the number passed in picks the case in onCheckedChanged, e.g.
     * 0 writes seriesType.
     */
    public static final CustomizationToggleListener seriesTypeEnabled = new CustomizationToggleListener(0);
    public static final CustomizationToggleListener hideAllSeriesCatEnabled = new CustomizationToggleListener(1);
    public static final CustomizationToggleListener hideSeriesNameEnabled = new CustomizationToggleListener(2);
    public static final CustomizationToggleListener hideUnCategoryMovieEnabled = new CustomizationToggleListener(3);
    /**
     * Indices 0 to 6 write keys that SettingsToggleListener also writes; indices 7 to 15 use keys
     * that only this class writes among the listeners shown.
     */
    public static final CustomizationToggleListener hideRecentSeriesEnabled = new CustomizationToggleListener(4);
    public static final CustomizationToggleListener hideEpgEnabled = new CustomizationToggleListener(5);
    public static final CustomizationToggleListener hideEpgProgressbarEnabled = new CustomizationToggleListener(6);
    public static final CustomizationToggleListener autoBootEnabled = new CustomizationToggleListener(7);
    public static final CustomizationToggleListener hideItemCountsEnabled = new CustomizationToggleListener(8);
    public static final CustomizationToggleListener openGlPixelFormatEnabled = new CustomizationToggleListener(9);
    public static final CustomizationToggleListener hideParentalLockedCatEnabled = new CustomizationToggleListener(10);
    public static final CustomizationToggleListener movieTypeEnabled = new CustomizationToggleListener(11);
    public static final CustomizationToggleListener hideAllMovieCatEnabled = new CustomizationToggleListener(12);
    public static final CustomizationToggleListener hideMovieNameEnabled = new CustomizationToggleListener(13);
    public static final CustomizationToggleListener hideUnCategoryLiveEnabled = new CustomizationToggleListener(14);
    /**
     * Index 15 has no case of its own and reaches the default branch, which writes
     * hideRecentWatchMovie.
     */
    public static final CustomizationToggleListener hideRecentMovieEnabled = new CustomizationToggleListener(15);
    // Selects which preference this listener writes.
    public final int switchIndex;

    /**
     * Stores the index unchanged; the shared instances above use 0 to 15.
     */
    public CustomizationToggleListener(int index) {
        this.switchIndex = index;
    }

    /**
     * If AppPrefs.editor is null, both the write and the commit are skipped and the change is lost
     * without any error.
     */
    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Every branch returns after committing, so cases never fall through into each other.
        switch (this.switchIndex) {
            case 0: {
                // The editor is read from the static field separately for put and for apply; the
                // put only stages the change, and nothing is saved until apply runs.
                final SharedPreferences.Editor b = AppPrefs.editor;
                if (b != null) {
                    b.putBoolean("seriesType", isChecked);
                }
                final SharedPreferences.Editor b2 = AppPrefs.editor;
                if (b2 != null) {
                    // apply commits every change staged on the shared editor, so edits staged
                    // elsewhere through AppPrefs.editor are saved too.
                    b2.apply();
                    return;
                }
                return;
            }
            case 1: {
                final SharedPreferences.Editor b3 = AppPrefs.editor;
                if (b3 != null) {
                    b3.putBoolean("hideAllSeriesCat", isChecked);
                }
                final SharedPreferences.Editor b4 = AppPrefs.editor;
                if (b4 != null) {
                    b4.apply();
                }
                // Nulls the cached series categories after the save, so whatever reads that cache
                // next finds no stored list.
                SeriesCategoryCache.categories = null;
                return;
            }
            case 2: {
                final SharedPreferences.Editor b5 = AppPrefs.editor;
                if (b5 != null) {
                    b5.putBoolean("isHideSeriesName", isChecked);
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
                    // The key ends in Enable, not Enabled as in the field name; readers must use
                    // this exact spelling.
                    b7.putBoolean("hideUnCategoryMovieEnable", isChecked);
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
                    b9.putBoolean("hideRecentWatchSeries", isChecked);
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
                    // hideEpg is index 9 in SettingsToggleListener, a different number for the
                    // same key, so indices cannot be swapped between the two classes.
                    b11.putBoolean("hideEpg", isChecked);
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
                    // Same key that SettingsToggleListener index 5 writes; whichever switch
                    // changed last sets the stored value.
                    b13.putBoolean("hideEpgProgressbar", isChecked);
                }
                final SharedPreferences.Editor b14 = AppPrefs.editor;
                if (b14 != null) {
                    b14.apply();
                    return;
                }
                return;
            }
            case 7: {
                final SharedPreferences.Editor b15 = AppPrefs.editor;
                if (b15 != null) {
                    b15.putBoolean("autoBootEnable", isChecked);
                }
                final SharedPreferences.Editor b16;
                // The assignment inside the condition is the same re-read of AppPrefs.editor that
                // the other branches do, written inline.
                if ((b16 = AppPrefs.editor) != null) {
                    b16.apply();

                    return;
                }
                return;
            }
            case 8: {
                SharedPreferences.Editor b15 = AppPrefs.editor;
                if(b15 != null){
                    // Cases 8 to 14 and the default follow the same put-then-apply shape, each
                    // with a different key.
                    b15.putBoolean("hideItemCounts",isChecked);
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
                    b15.putBoolean("openGLPixelFormat",isChecked);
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
                    b15.putBoolean("hideParentalLockedCat",isChecked);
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
                    b15.putBoolean("movieType",isChecked);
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
                    b15.putBoolean("hideAllMovieCat",isChecked);
                }
                SharedPreferences.Editor b16 = AppPrefs.editor;
                if (b16 != null) {
                    b16.apply();
                }
                // Like case 1 for series, this nulls the VOD category cache once the
                // hideAllMovieCat value is saved.
                VodCategoryCache.categories = null;
                return;
            }
            case 13: {
                SharedPreferences.Editor b15 = AppPrefs.editor;
                if(b15 != null){
                    // isHideMovieName pairs with isHideSeriesName in case 2; both keys keep the is
                    // prefix.
                    b15.putBoolean("isHideMovieName",isChecked);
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
                    b15.putBoolean("hideUnCategoryLiveEnable",isChecked);
                }
                SharedPreferences.Editor b16 = AppPrefs.editor;
                if (b16 != null) {
                    b16.apply();
                }
                return;
            }
            // Catches index 15 and every unmatched value, including negatives; e.g. new
            // CustomizationToggleListener(42) also writes hideRecentWatchMovie.
            default: {
                SharedPreferences.Editor b15 = AppPrefs.editor;
                if(b15 != null){
                    b15.putBoolean("hideRecentWatchMovie",isChecked);
                }
                SharedPreferences.Editor b16 = AppPrefs.editor;
                if (b16 != null) {
                    b16.apply();
                }
                return;
            }
        }
    }
}
