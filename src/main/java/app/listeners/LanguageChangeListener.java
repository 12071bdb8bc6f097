/*
 * Reacts to a language choice in AppLanguageActivity's radio group. It looks up the chosen
 * language code, shows a confirmation toast, stores the code under "language" in AppPrefs and then
 * applies the locale.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.velbevel.devplayer.activities.AppLanguageActivity;
import com.velbevel.hulktv.R;

import app.parental.AppPrefs;
import app.recording.LocaleHelper;

public final class LanguageChangeListener implements RadioGroup.OnCheckedChangeListener
{
    public final AppLanguageActivity activity;
    public final String[] languageCodeArray;
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        AppLanguageActivity languageActivity = this.activity;
        String[] codes = this.languageCodeArray;
        // The checked button's id is used as an index into languageCodeArray, so button ids must
        // run 0, 1, 2 in the order of the codes; for example, id 1 selects the second code. The
        // group and checkedId arguments are ignored, and the view is looked up again.
        String languageCode = codes[((RadioGroup)(languageActivity).findViewCached(R.id.rg_language)).getCheckedRadioButtonId()];
        ToastHelper.showToast(LocaleHelper.getLanguageName(languageCode) + " " + this.activity.getString(R.string.language_selected), 2000, 1);
        SharedPreferences.Editor editor = AppPrefs.editor;
        if (editor != null)
        {
            editor.putString("language", languageCode);
        }

        // The editor is read again before apply(); when it is null, the value is neither written
        // nor saved.
        editor = AppPrefs.editor;
        if (editor != null)
        {
            editor.apply();
        }

        // The flag is set before setAppLocale, the call that applies the stored language to the
        // activity.
        this.activity.openedFromDashboard = true;
        LocaleHelper.setAppLocale(this.activity);
    }
    public LanguageChangeListener(AppLanguageActivity activity, String[] languageCodeArray)
    {
        this.activity = activity;
        this.languageCodeArray = languageCodeArray;
    }
}
