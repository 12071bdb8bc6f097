/*
 * Packs one of six deferred UI or cast actions into a Runnable. The constructor stores three
 * untyped objects and a kind, and run() casts them to the types that kind expects before acting.
 * Kinds 0 to 2 update speed-test readouts on a SpeedTestActivity, 3 starts playback on a Cast
 * RemoteMediaClient, 4 swaps a FolderAdapter between its full and filtered lists, and any other
 * kind shows episode info. Kinds that touch views must run on the main thread.
 */
package app.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.browser.FolderAdapter;
import app.cast.RemoteMediaCallback;
import app.episodes.EpisodeAdapter;
import app.episodes.EpisodeInfoSource;
import app.speedtest.DownloadTest;
import app.speedtest.PingTest;
import app.speedtest.UploadTest;
import app.checks.NullChecks;
import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.velbevel.hulktv.R;
import com.velbevel.ndplayer.models.FolderModel;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class UiUpdateRunnable implements Runnable {
    // Selects which UI update this runnable performs.
    public final int kind;
    /**
     * owner, extra and payload change meaning with kind; passing objects of other types makes
     * run() throw ClassCastException.
     */
    public final Object owner;
    public final Object extra;
    public final Object payload;

    /**
     * Argument order differs from field order: kind comes last here.
     */
    public UiUpdateRunnable(final Object owner, final Object extra, final Object payload, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SpeedTestActivity this$0 = (SpeedTestActivity) this.owner;
                DecimalFormat $dec = (DecimalFormat) this.extra;
                UploadTest $uploadTest = (UploadTest) this.payload;
                NullChecks.checkParameter(this$0, "this$0");
                NullChecks.checkParameter($dec, "$dec");
                NullChecks.checkParameter($uploadTest, "$uploadTest");
                ((TextView) this$0.findViewCached(R.id.upl_text)).setText(($dec.format($uploadTest.round($uploadTest.uploadSpeed, 2))) + " Mbps");
                return;
            }
            case 1: {
                SpeedTestActivity this$0 = (SpeedTestActivity) this.owner;
                DecimalFormat $dec = (DecimalFormat) this.extra;
                PingTest $pingTest = (PingTest) this.payload;
                NullChecks.checkParameter(this$0, "this$0");
                NullChecks.checkParameter($dec, "$dec");
                NullChecks.checkParameter($pingTest, "$pingTest");
                ((TextView) this$0.findViewCached(R.id.ping_text)).setText(($dec.format($pingTest.pingTime)) + " ms");
                return;
            }
            case 2: {
                SpeedTestActivity this$0 = (SpeedTestActivity) this.owner;
                DecimalFormat $dec = (DecimalFormat) this.extra;
                DownloadTest $downloadTest = (DownloadTest) this.payload;
                NullChecks.checkParameter(this$0, "this$0");
                NullChecks.checkParameter($dec, "$dec");
                NullChecks.checkParameter($downloadTest, "$downloadTest");
                // Rotates the needle from uploadProgress to downloadProgress degrees; type 1 is
                // Animation.RELATIVE_TO_SELF, so 0.5f pivots on the view's centre.
                this$0.rotateAnimation = new RotateAnimation(this$0.uploadProgress, this$0.downloadProgress, 1, 0.5f, 1, 0.5f);
                RotateAnimation rotateAnimation = this$0.rotateAnimation;
                rotateAnimation.setInterpolator(new LinearInterpolator());
                RotateAnimation rotateAnimation2 = this$0.rotateAnimation;
                if (rotateAnimation2 != null) {
                    // 100 ms with fillAfter keeps the needle at the end angle instead of snapping
                    // back when the animation ends.
                    rotateAnimation2.setDuration(100L);
                    rotateAnimation2.setFillAfter(true);
                }
                ((ImageView) this$0.findViewCached(R.id.bar_speed)).startAnimation(this$0.rotateAnimation);
                ((TextView) this$0.findViewCached(R.id.down_text)).setText(($dec.format($downloadTest.downloadSpeed)) + " Mbps");
                return;
            }
            case 3: {
                RemoteMediaClient remoteMediaClient = (RemoteMediaClient) this.owner;
                MediaInfo $mediaInfo = (MediaInfo) this.extra;
                Context $context = (Context) this.payload;
                NullChecks.checkParameter($mediaInfo, "$mediaInfo");
                NullChecks.checkParameter($context, "$context");
                // A null client skips both registering the callback and loading, so nothing plays
                // and no error is raised.
                if (remoteMediaClient != null) {
                    // Registered before load() so the callback is attached before the request is
                    // sent.
                    remoteMediaClient.registerCallback(new RemoteMediaCallback($context, remoteMediaClient));
                }
                MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
                builder.setMediaInfo($mediaInfo);
                // Playback starts on its own from position 0 ms.
                builder.setAutoplay(true);
                builder.setCurrentTime(0L);
                MediaLoadRequestData mediaLoadRequestData = builder.build();
                if (remoteMediaClient != null) {
                    remoteMediaClient.load(mediaLoadRequestData);
                    return;
                }
                return;
            }
            case 4: {
                FolderAdapter this$0 = (FolderAdapter) this.owner;
                String $text = (String) this.extra;
                LinearLayout $tv_no_movie_cat_found = (LinearLayout) this.payload;
                NullChecks.checkParameter(this$0, "this$0");
                NullChecks.checkParameter($text, "$text");
                NullChecks.checkParameter($tv_no_movie_cat_found, "$tv_no_movie_cat_found");
                // TextUtils.isEmpty is true for null too, e.g. null or "" selects fullList, while
                // "ab" selects filteredList.
                ArrayList<FolderModel> list = TextUtils.isEmpty($text) ? this$0.fullList : this$0.filteredList;
                NullChecks.checkNotNull(list);
                this$0.items = list;
                // The empty-state layout is shown only when the chosen list has no items and
                // hidden otherwise.
                if (this$0.items.size() == 0) {
                    $tv_no_movie_cat_found.setVisibility(View.VISIBLE);
                } else {
                    $tv_no_movie_cat_found.setVisibility(View.GONE);
                }
                // Done after the list swap, so previousLength matches the text the shown list was
                // chosen for.
                this$0.previousLength = this$0.textLength;
                // Notified last, after items and previousLength are set, so the rebind sees the
                // new list.
                this$0.notifyDataSetChanged();
                return;
            }
            // Any kind other than 0 to 4 lands here; owner is the ViewHolder, extra its
            // EpisodeAdapter, payload the episode info.
            default: {
                EpisodeAdapter.ViewHolder this$0 = (EpisodeAdapter.ViewHolder) this.owner;
                EpisodeAdapter this$1 = (EpisodeAdapter) this.extra;
                EpisodeInfoSource.EpisodeInfo $episodeInfo = (EpisodeInfoSource.EpisodeInfo) this.payload;
                // Delegates to the adapter, passing the holder's episodeView as the target view.
                this$1.showEpisodeInfo(this$0.episodeView, $episodeInfo);
            }
        }
    }
}
