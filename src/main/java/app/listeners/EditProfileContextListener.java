/*
 * Runs the one-time Hilt injection of EditProfileActivity when the context becomes available. The
 * editProfileReady flag on GeneratedActivityBase is set before injecting, so a repeated callback
 * does not inject twice.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.activities.EditProfileActivity;

public class EditProfileContextListener implements OnContextAvailableListener
{
    public final GeneratedActivityBase editProfileActivity;
    public EditProfileContextListener(GeneratedActivityBase editProfileActivity)
    {
        this.editProfileActivity=editProfileActivity;
    }
    @Override
    public void onContextAvailable(Context context)
    {
        GeneratedActivityBase activity=this.editProfileActivity;
        if(!activity.editProfileReady)
        {
            activity.editProfileReady=true;
            ((EditProfileInjector)(activity).generatedComponent()).inject((EditProfileActivity)activity);
        }
    }
}
