/*
 * Shows the result of an update check in AppUpdateActivity's dialog. When an update is available,
 * it shows the new version with the update message and labels the button "update". Otherwise it
 * shows the up-to-date text with the current version and labels the button "check update". Title,
 * description and button are looked up by id, and any that is missing is skipped.
 */
package app.listeners;

import android.widget.Button;
import android.widget.TextView;

import com.velbevel.devplayer.activities.AppUpdateActivity;
import com.velbevel.hulktv.R;

import app.text.StringUtils;

public final class UpdateResultRunnable implements Runnable
{
    public final AppUpdateActivity updateActivity;
    /**
     * Selects which of the two sets of texts run() shows.
     */
    public final boolean updateAvailable;
    public final String version;
    /**
     * It sets view texts, so it has to run on the UI thread.
     */
    public final void run()
    {
        AppUpdateActivity activity = this.updateActivity;
        boolean available = this.updateAvailable;
        String version = this.version;
        activity.isChecking = available;
        if (available)
        {
            // For example, version "2.0" gives "V2.0 " followed by the update_message string.
            String message = "V" + version + " " + activity.getString(R.string.update_message);
            TextView description = (TextView)((AppUpdateActivity)activity).findViewCached(R.id.text_description);
            if (description != null)
            {
                description.setText(message);
            }
            TextView title = (TextView)activity.findViewCached(R.id.text_title);
            if (title != null)
            {
                title.setText(activity.getString(R.string.new_update_available));
            }
            // The same button is relabelled in both branches, so its text always matches the
            // latest result.
            Button positive = (Button)activity.findViewCached(R.id.btn_positive);
            if (positive != null)
            {
                positive.setText(activity.getString(R.string.update));
            }
        } else
        {
            String template = activity.getString(R.string.no_update_message);
            // The "vv" marker in the no-update template is replaced by "v" plus the version; for
            // example, "2.0" turns "vv" into "v2.0".
            String message = StringUtils.replace(template, "vv", "v" + version, false, 4);
            TextView description = (TextView)activity.findViewCached(R.id.text_description);
            if (description != null)
            {
                description.setText(message);
            }

            TextView title = (TextView)activity.findViewCached(R.id.text_title);
            if (title != null)
            {
                title.setText(activity.getString(R.string.you_are_up_to_date));
            }
            Button positive = (Button)activity.findViewCached(R.id.btn_positive);
            if (positive != null)
            {
                positive.setText(activity.getString(R.string.check_update));
            }
        }
    }
    /**
     * The version may be the new one or the current one, depending on updateAvailable; run() only
     * formats it.
     */
    public UpdateResultRunnable(AppUpdateActivity updateActivity, boolean updateAvailable, String version)
    {
        this.updateActivity = updateActivity;
        this.updateAvailable = updateAvailable;
        this.version = version;
    }
}
