/*
 * Persists live TV settings chosen in radio groups through the shared AppPrefs editor, with one
 * preset instance per setting: category layout, EPG source, decoder, live stream suffix and cast
 * stream suffix. The type picks the key and decides how the checked button id maps to a value.
 * Each branch puts the value and then applies it, and skips silently when AppPrefs.editor is null.
 * The keys external_epg, live_format and cast_live_format are also written by the other check
 * listeners, so those listeners overwrite each other's choices.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.velbevel.hulktv.R;

import app.parental.AppPrefs;

public final class LiveSettingCheckListener implements RadioGroup.OnCheckedChangeListener {
   public static final LiveSettingCheckListener castFormatListener = new LiveSettingCheckListener(4);
   public final int type;
   public static final LiveSettingCheckListener liveCategoryListener = new LiveSettingCheckListener(0);
   public static final LiveSettingCheckListener liveDecoderListener = new LiveSettingCheckListener(2);
   public static final LiveSettingCheckListener liveEpgListener = new LiveSettingCheckListener(1);
   public static final LiveSettingCheckListener liveFormatListener = new LiveSettingCheckListener(3);

   public LiveSettingCheckListener(int type) {
      this.type = type;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      // enabled starts true and serves both as the EPG default and as the hardware-decoder result;
      // liveFormat stays empty unless a known suffix button is checked.
      boolean enabled = true;
      String liveFormat = "";
      switch (type) {
      case 0: {
         int viewType;
         // Only-categories maps to 3, vertical to 2, and any other id to 1.
         switch (checkedId) {
         case R.id.radioLiveOnlyCat:
            viewType = 3;
            break;
         case R.id.radioLiveVertically:
            viewType = 2;
            break;
         default:
            viewType = 1;
         }

         SharedPreferences.Editor editor = AppPrefs.editor;
         if (editor != null) {
            editor.putInt("liveDashboardView", viewType);
         }

         SharedPreferences.Editor applyEditor = AppPrefs.editor;
         if (applyEditor != null) {
            applyEditor.apply();
         }

         return;
      }
      case 1: {
         boolean external;
         // Only the internal button stores false; the external button and any unknown id store
         // true.
         if (checkedId != R.id.radio_external && checkedId == R.id.radio_internal) {
            external = false;
         } else {
            external = enabled;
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
         // Any button other than hardware decode, including an unknown id, stores false.
         if (checkedId != R.id.radio_hardware_decode) {
            enabled = false;
         }

         SharedPreferences.Editor editor = AppPrefs.editor;
         if (editor != null) {
            editor.putBoolean("decoder", enabled);
         }

         SharedPreferences.Editor applyEditor = AppPrefs.editor;
         if (applyEditor != null) {
            applyEditor.apply();
         }

         return;
      }
      case 3: {
         // The m3u8 button stores ".m3u8", the ts button stores ".ts", and anything else stores an
         // empty string.
         if (checkedId != R.id.radio_m3u8) {
            if (checkedId == R.id.radio_ts) {
               liveFormat = ".ts";
            }
         } else {
            liveFormat = ".m3u8";
         }

         SharedPreferences.Editor editor = AppPrefs.editor;
         if (editor != null) {
            editor.putString("live_format", liveFormat);
         }

         SharedPreferences.Editor applyEditor = AppPrefs.editor;
         if (applyEditor != null) {
            applyEditor.apply();
         }

         return;
      }
      // Reached by type 4 and by any other unmatched type, and writes cast_live_format the same
      // way as ContentViewCheckListener's cast listener does.
      default: {
         String empty = "";
         String castFormat;
         switch (checkedId) {
         case R.id.radio_cast_m3u8:
            castFormat = ".m3u8";
            break;
         case R.id.radio_cast_ts:
            castFormat = ".ts";
            break;
         default:
            castFormat = empty;
         }

         SharedPreferences.Editor editor = AppPrefs.editor;
         if (editor != null) {
            editor.putString("cast_live_format", castFormat);
         }

         SharedPreferences.Editor applyEditor = AppPrefs.editor;
         if (applyEditor != null) {
            applyEditor.apply();
         }

      }
      }
   }
}
