/*
 * Persists dashboard and stream preferences from radio groups into the shared AppPrefs editor,
 * with one static instance per setting: movie layout, EPG source, series layout and live stream
 * suffix. Each selection is put and then applied, and when AppPrefs.editor is null the change is
 * dropped without error. The keys external_epg, seriesDashboardContentView and live_format are
 * also written by the other check listeners in this package, so whichever fires last wins.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.velbevel.hulktv.R;

import app.parental.AppPrefs;

public final class PreferenceCheckListener implements RadioGroup.OnCheckedChangeListener {
   public static final PreferenceCheckListener formatListener = new PreferenceCheckListener(3);
   public final int type;
   public static final PreferenceCheckListener liveEpgListener = new PreferenceCheckListener(1);
   public static final PreferenceCheckListener movieCategoryListener = new PreferenceCheckListener(0);
   public static final PreferenceCheckListener seriesListener = new PreferenceCheckListener(2);

   public PreferenceCheckListener(int type) {
      this.type = type;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      // Used as the EPG value whenever the internal button is not the one checked.
      boolean defaultExternal = true;
      switch (type) {
      case 0: {
         int viewType;
         // Layout codes are 3 for only categories, 2 for vertical, and 1 for any other button,
         // including an unknown id.
         switch (checkedId) {
         case R.id.radioMovieOnlyCat:
            viewType = 3;
            break;
         case R.id.radioMovieVertically:
            viewType = 2;
            break;
         default:
            viewType = 1;
         }

         SharedPreferences.Editor editor = AppPrefs.editor;
         if (editor != null) {
            editor.putInt("movieDashboardContentView", viewType);
         }

         SharedPreferences.Editor applyEditor = AppPrefs.editor;
         if (applyEditor != null) {
            applyEditor.apply();
         }

         return;
      }
      case 1: {
         boolean external;
         // For example, checking radio_internal stores false, while radio_external or any other id
         // stores true.
         if (checkedId != R.id.radio_external && checkedId == R.id.radio_internal) {
            external = false;
         } else {
            external = defaultExternal;
         }

         SharedPreferences.Editor editor = AppPrefs.editor;
         if (editor != null) {
            editor.putBoolean("external_epg", external);
         }

         SharedPreferences.Editor applyEditor = AppPrefs.editor;
         if (applyEditor != null) {
            applyEditor.apply();
         }

         return;
      }
      case 2: {
         int viewType;
         // Same mapping as the movie layout, but written to the series key.
         switch (checkedId) {
         case R.id.radioSeriesOnlyCat:
            viewType = 3;
            break;
         case R.id.radioSeriesVertically:
            viewType = 2;
            break;
         default:
            viewType = 1;
         }

         SharedPreferences.Editor editor = AppPrefs.editor;
         if (editor != null) {
            editor.putInt("seriesDashboardContentView", viewType);
         }

         SharedPreferences.Editor applyEditor = AppPrefs.editor;
         if (applyEditor != null) {
            applyEditor.apply();
         }

         return;
      }
      // Reached by type 3 or any unmatched type; each of the three outcomes puts live_format and
      // applies it within its own branch, then returns.
      default: {
         if (checkedId != R.id.radio_m3u8) {
            if (checkedId == R.id.radio_ts) {
               // AppPrefs.editor is read afresh for the put and for the apply, so a null editor
               // skips both without failing.
               SharedPreferences.Editor tsEditor = AppPrefs.editor;
               if (tsEditor != null) {
                  tsEditor.putString("live_format", ".ts");
               }

               SharedPreferences.Editor tsApplyEditor = AppPrefs.editor;
               if (tsApplyEditor != null) {
                  tsApplyEditor.apply();
                  return;
               }

               return;
            }

            // Neither m3u8 nor ts was checked, so the suffix is cleared to an empty string.
            SharedPreferences.Editor emptyEditor = AppPrefs.editor;
            if (emptyEditor != null) {
               emptyEditor.putString("live_format", "");
            }

            SharedPreferences.Editor emptyApplyEditor = AppPrefs.editor;
            if (emptyApplyEditor != null) {
               emptyApplyEditor.apply();
               return;
            }
         } else {
            SharedPreferences.Editor m3u8Editor = AppPrefs.editor;
            if (m3u8Editor != null) {
               m3u8Editor.putString("live_format", ".m3u8");
            }

            SharedPreferences.Editor m3u8ApplyEditor = AppPrefs.editor;
            if (m3u8ApplyEditor != null) {
               m3u8ApplyEditor.apply();
               return;
            }
         }

      }
      }
   }
}
