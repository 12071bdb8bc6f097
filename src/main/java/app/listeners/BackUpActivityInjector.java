/*
 * Declares the hook a component implements to inject BackUpActivity.
 */
package app.listeners;

import com.velbevel.devplayer.activities.BackUpActivity;

public interface BackUpActivityInjector {
    void injectBackUpActivity(BackUpActivity backUpActivity);
}
