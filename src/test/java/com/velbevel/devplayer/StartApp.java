package com.velbevel.devplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its users do, with Robolectric as the host: the launcher activity of the
 * manifest, its timers let run, and each screen it opens followed. Prints each screen's name and
 * saves a picture of it under target/screens/. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Object server = startStub("stub.PanelServer");
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= 20; n++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> screen;
            try {
                screen = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Screen " + n + ": " + name + " (not in the build yet)");
                break;
            }
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("Screen " + n + ": " + screen.getSimpleName());
            save(activity, new File(dir, n + "-" + screen.getSimpleName() + ".png"));
            intent = null;
            // Up to 30 s of the app's time, until it opens another screen.
            for (int step = 0; step < 60 && intent == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        if (server != null) {
            server.getClass().getMethod("stop").invoke(server);
        }
    }

    /** Starts a stand-in from stubs/ that the app talks to, if the build has it. */
    private static Object startStub(String name) throws Exception {
        try {
            Object server = Class.forName(name).getMethod("start").invoke(null);
            System.out.println(name + " at " + server.getClass().getMethod("url").invoke(server));
            return server;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
