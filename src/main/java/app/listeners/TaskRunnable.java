/*
 * Runnable that carries a target, a payload, an extra object and a kind code; run casts the three
 * objects according to kind and performs one step. That step updates the speed-test download
 * label, runs a deferred stream search, filters a folder list and posts the result to the UI
 * thread, delivers a media event, or forwards a network response or cancellation to a callback.
 */
package app.listeners;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.velbevel.devplayer.activities.StreamActivity;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.hulktv.R;
import com.velbevel.ndplayer.models.FolderModel;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import app.browser.FolderAdapter;
import app.media.EventDispatcher;
import app.media.MediaEvents;
import app.network.ExecutorCallAdapter;
import retrofit2.Response;
import app.network.ResponseCallback;
import app.speedtest.DownloadTest;
import kotlin.text.StringsKt;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the run branch; 0 to 3 have cases, and every other value is treated as the
     * forwarding-callback case.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public TaskRunnable(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Shows the download rate rounded to two places and formatted by the given
            // DecimalFormat, with a Mbps suffix.
            case 0: {
                SpeedTestActivity activity = (SpeedTestActivity) target;
                DecimalFormat dec = (DecimalFormat) payload;
                DownloadTest downloadTest = (DownloadTest) extra;

                ((TextView) activity.findCachedViewById(R.id.down_text)).setText(dec.format(downloadTest.round(downloadTest.downloadRate, 2)) + " Mbps");
                break;
            }

            case 1: {
                StreamActivity activity = (StreamActivity) target;
                String originalQuery = (String) payload;
                CharSequence currentText = (CharSequence) extra;

                ArrayList<StreamDataModel> allStreams = activity.streams;
                // Searches only when the list holds fewer than 5000 streams and the query this
                // task was made with is not blank; the search then uses the field's current text,
                // which may have changed since.
                if (allStreams.size() < 5000 && !StringsKt.isBlank(originalQuery)) {
                    StreamActivity.applySearch(activity, currentText.toString());
                }
                break;
            }

            case 2: {
                FolderAdapter owner = (FolderAdapter) target;
                String filterText = (String) payload;
                LinearLayout layout = (LinearLayout) extra;

                // A fresh list is created on each run, so the adapter's previous filtered list
                // object is replaced rather than reused.
                owner.filteredList = new ArrayList<>();
                owner.textLength = filterText.length();
                ArrayList<FolderModel> filtered = owner.filteredList;
                if (filtered != null) {
                    filtered.clear();
                }
                // Empty text copies every item of the full list into the filtered list.
                if (TextUtils.isEmpty(filterText)) {
                    ArrayList<FolderModel> result = owner.filteredList;
                    result.addAll(owner.fullList);
                } else {
                    ArrayList<FolderModel> source = owner.searchList;
                    // Search the full list again when the current source is empty or the text got shorter
                    if (source != null && source.size() == 0 || owner.previousLength > owner.textLength) {
                        owner.searchList = owner.fullList;
                    }
                    ArrayList<FolderModel> searchSource = owner.searchList;
                    if (searchSource != null) {
                        for (FolderModel model : searchSource) {
                            // Both sides are lowercased, so matching ignores case; for example,
                            // the query "mov" matches the folder "Movies".
                            String name = model.folderName.toLowerCase();
                            String query = filterText.toLowerCase();
                            if (StringsKt.contains(name, query, false)) {
                                ArrayList<FolderModel> result = owner.filteredList;
                                result.add(model);
                            }
                        }
                    }
                }
                ((Activity) owner.context).runOnUiThread(new UiUpdateRunnable(owner, filterText, layout, 4));
                break;
            }

            case 3: {
                EventDispatcher.Entry owner = (EventDispatcher.Entry) target;
                EventDispatcher handler = (EventDispatcher) payload;
                MediaEvents.Listener listener = (MediaEvents.Listener) extra;
                // Delivers the event to the entry's target through the given listener.
                handler.deliver(owner.target, listener);
                break;
            }

            default: {
                ExecutorCallAdapter.ExecutorCall.ForwardingCallback owner = (ExecutorCallAdapter.ExecutorCall.ForwardingCallback) target;
                ResponseCallback callback = (ResponseCallback) payload;
                Response response = (Response) extra;

                // A canceled underlying call reports failure with an IOException "Canceled"
                // instead of passing on the response, even if a response arrived.
                if (owner.this$0.delegate.isCanceled()) {
                    callback.onFailure(owner.this$0, new IOException("Canceled"));
                } else {
                    callback.onResponse(owner.this$0, response);
                }
            }
        }
    }
}
