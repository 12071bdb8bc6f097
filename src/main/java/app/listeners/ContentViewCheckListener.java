/*
 * Saves the choice from a radio group into the shared AppPrefs editor. The type 0 listener stores
 * the series dashboard layout as an int, and any other type stores the cast stream suffix as a
 * string. Both branches put the value and then apply it, and each step is skipped silently when
 * AppPrefs.editor is null.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.velbevel.hulktv.R;

import app.parental.AppPrefs;

public final class ContentViewCheckListener implements RadioGroup.OnCheckedChangeListener {
   public static final ContentViewCheckListener castFormatListener = new ContentViewCheckListener(1);
   public final int type;
   public static final ContentViewCheckListener seriesViewListener = new ContentViewCheckListener(0);

   public ContentViewCheckListener(int type) {
      this.type = type;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      switch (type) {
      case 0: {
         int viewType;
         // Only-categories maps to 3, vertical to 2, and any other button to 1.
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

         // Without apply, the putInt is never committed to the preferences.
         SharedPreferences.Editor applyEditor = AppPrefs.editor;
         if (applyEditor != null) {
            applyEditor.apply();
         }

         return;
      }
      default: {
         String empty = "";
         String format;
         switch (checkedId) {
            case R.id.radio_cast_m3u8:
               format = ".m3u8";
               break;
            case R.id.radio_cast_ts:
               format = ".ts";
               break;
            // An unrecognised button stores an empty string rather than leaving the previous value
            // in place.
            default:
               format = empty;
         }

         SharedPreferences.Editor editor = AppPrefs.editor;
         if (editor != null) {
            editor.putString("cast_live_format", format);
         }

         SharedPreferences.Editor applyEditor = AppPrefs.editor;
         if (applyEditor != null) {
            applyEditor.apply();
         }
      }
      }
   }
}
