/*
 * Handles the result of the backup-location picker for BackUpActivity. On a successful result it
 * starts the backup or restore with the returned Uri, then shows that Uri's path in the path text
 * view.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.hulktv.R;

public final class BackUpPathResultCallback implements androidx.activity.result.ActivityResultCallback
{
    public final BackUpActivity activity;
    public BackUpPathResultCallback(BackUpActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onActivityResult(Object obj)
    {
        ActivityResult result = (ActivityResult) obj;
        BackUpActivity backUpActivity = this.activity;
        // -1 is Activity.RESULT_OK. A cancelled or failed pick does nothing, so the previously
        // shown path stays.
        if (result.getResultCode() == -1)
        {
            Intent data = result.getData();
            Uri uri = null;
            if (data != null)
            {
                uri = data.getData();
            }

            // This call also happens when the intent or its Uri is null, so runBackUpOrRestore
            // receives null in that case.
            backUpActivity.runBackUpOrRestore(uri);
            TextView pathView = (TextView)((BackUpActivity)backUpActivity).findViewCached(R.id.tvPath);
            if (pathView != null)
            {
                Intent resultData = result.getData();
                // Falls back to an empty string, so a missing intent, Uri or path clears the label
                // instead of leaving stale text.
                String path = "";
                if (resultData != null)
                {
                    Uri resultUri = resultData.getData();
                    if (resultUri != null)
                    {
                        String uriPath = resultUri.getPath();
                        if (uriPath != null)
                        {
                            path = uriPath;
                        }
                    }
                }
                pathView.setText(path);
            }
        }
    }
}
