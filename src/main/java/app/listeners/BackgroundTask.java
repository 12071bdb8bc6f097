/*
 * Bundles three captured objects and a kind selector into one Runnable, so a single class can
 * carry four unrelated UI or cast actions. run() switches on kind, casts first, second and third
 * to the types that branch expects, and null-checks them before use. Kind 0 animates the upload
 * needle and shows upload speed, kind 1 shows ping time, kind 2 re-filters a stream list from
 * typed text, and every other kind loads media on a cast session. The creator must pass the
 * objects in the order and types the chosen kind reads, or the casts throw ClassCastException.
 */
package app.listeners;

import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.cast.RemoteMediaCallback;
import app.fragment.StreamFragment;
import app.speedtest.PingTest;
import app.speedtest.UploadTest;

import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.hulktv.R;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.text.DecimalFormat;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The three object slots are untyped, so type safety rests on the pairing of kind with the objects
 * passed to the constructor.
 */
public final class BackgroundTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Selects the branch in run(); any value other than 0, 1 or 2, including negatives, takes the
     * cast branch.
     */
    public final int kind;

    public BackgroundTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SpeedTestActivity speedTestActivity = (SpeedTestActivity) this.first;
                DecimalFormat decimalFormat = (DecimalFormat) this.second;
                UploadTest uploadTest = (UploadTest) this.third;
                // Each checkNotNullParameter fails at once with the given label in its message if
                // that capture is null, so a bad capture is reported here instead of deeper in the
                // view code.
                Intrinsics.checkNotNullParameter(speedTestActivity, "this$0");
                Intrinsics.checkNotNullParameter(decimalFormat, "$dec");
                Intrinsics.checkNotNullParameter(uploadTest, "$uploadTest");
                // rotates the speed needle from the previous to the current angle
                (speedTestActivity.rotateAnimation = new RotateAnimation(speedTestActivity.uploadProgress, speedTestActivity.downloadProgress, 1, 0.5f, 1, 0.5f)).setInterpolator(new LinearInterpolator());
                // The field is read back because the calls below need a non-null reference. The
                // animation pivots on the needle's centre (type 1 is RELATIVE_TO_SELF, 0.5 on each
                // axis), lasts 100 ms, and setFillAfter keeps the needle at the end angle instead
                // of snapping back.
                RotateAnimation rotateAnimation = speedTestActivity.rotateAnimation;
                if (rotateAnimation != null) {
                    rotateAnimation.setDuration(100L);
                    rotateAnimation.setFillAfter(true);
                }
                ((ImageView) speedTestActivity._$_findCachedViewById(R.id.bar_speed)).startAnimation(speedTestActivity.rotateAnimation);
                // If upl_text is missing from the layout, the needle still animates but no text is
                // set; otherwise the text is uploadSpeed formatted by the given DecimalFormat with
                // " Mbps" appended.
                TextView textView = (TextView) speedTestActivity._$_findCachedViewById(R.id.upl_text);
                if (textView != null) {
                    textView.setText(decimalFormat.format(uploadTest.uploadSpeed) + " Mbps");
                    return;
                }
                return;
            case 1:
                // ping_text is used without a null check, so this branch needs that view to be
                // present; the text is pingTime through the DecimalFormat followed by " ms".
                SpeedTestActivity speedTestActivity2 = (SpeedTestActivity) this.first;
                DecimalFormat decimalFormat2 = (DecimalFormat) this.second;
                PingTest pingTest = (PingTest) this.third;
                Intrinsics.checkNotNullParameter(speedTestActivity2, "this$0");
                Intrinsics.checkNotNullParameter(decimalFormat2, "$dec");
                Intrinsics.checkNotNullParameter(pingTest, "$pingTest");
                ((TextView) speedTestActivity2._$_findCachedViewById(R.id.ping_text)).setText(decimalFormat2.format(pingTest.pingTime) + " ms");
                return;
            case 2:
                StreamFragment streamFragment = (StreamFragment) this.first;
                String str = (String) this.second;
                CharSequence charSequence = (CharSequence) this.third;
                Intrinsics.checkNotNullParameter(streamFragment, "this$0");
                Intrinsics.checkNotNullParameter(str, "$text");
                Intrinsics.checkNotNullParameter(charSequence, "$s");
                // checkNotNull throws if the fragment's stream list was never loaded.
                ArrayList<StreamDataModel> arrayList = streamFragment.streams;
                Intrinsics.checkNotNull(arrayList);
                // Filtering only runs for lists under 5000 entries and non-blank text: 4999
                // streams with "ab" filters, while 5000 streams, or any count with "" or "   ",
                // returns with the list unchanged. Blankness is tested on the text string, but the
                // filter receives the CharSequence converted to a String.
                if (arrayList.size() >= 5000 || StringsKt.isBlank(str)) {
                    return;
                }
                StreamFragment.Companion.filterStreams(streamFragment, charSequence.toString());
                return;
            default:
                MediaInfo mediaInfo = (MediaInfo) this.first;
                CastSession castSession = (CastSession) this.second;
                Context context = (Context) this.third;
                Intrinsics.checkNotNullParameter(mediaInfo, "$mediaInfo");
                Intrinsics.checkNotNullParameter(castSession, "$it");
                Intrinsics.checkNotNullParameter(context, "$context");
                // loads the media on the cast device and starts playing from the beginning
                RemoteMediaClient client = castSession.getRemoteMediaClient();
                // The callback is registered before load() so it is in place for the status
                // updates this load produces; without a remote client nothing is registered.
                if (client != null) {
                    client.registerCallback(new RemoteMediaCallback(context, client));
                }
                MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
                builder.setMediaInfo(mediaInfo);
                builder.setAutoplay(Boolean.TRUE);
                builder.setCurrentTime(0L);
                MediaLoadRequestData loadRequestData = builder.build();
                // With no remote media client the built request is dropped and nothing plays.
                if (client != null) {
                    client.load(loadRequestData);
                    return;
                }
                return;
        }
    }
}
