package app.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * The Application class the app's own Application (AppActivity, through AppActivityBase) builds on.
 * WorkManager starts on demand from its configuration, the first time the app asks for it.
 */
public abstract class BaseApplication extends Application implements Configuration.Provider {
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
