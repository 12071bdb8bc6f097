/*
 * Handles taps on the about screen according to the mode fixed at construction. Mode 0 opens an
 * Instagram profile, and any other mode asks the activity to handle its "youtube" menu entry.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velbevel.devplayer.activities.AboutActivity;

public final class AboutClickListener implements View.OnClickListener {
    public final int mode;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Context context = activity;
                try {
                    Uri parse = Uri.parse("https://www.instagram.com/example_profile/");
                    Intent intent = new Intent("android.intent.action.VIEW", parse);
                    // Tying the intent to one package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, which sends control to
                    // the fallback. Other exceptions from this block are only printed.
                    intent.setPackage("com.instagram.android");
                    context.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    // Instagram app not installed: open the page in a browser instead
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.instagram.com/example_profile/")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                AboutActivity activity2 = activity;
                activity2.handleMenuClick("youtube");
        }
    }
}
