/*
 * Routes callbacks from several screens through one object. The int id chooses a branch in
 * onChanged, and target holds the activity, fragment or consumer that branch acts on. Each branch
 * casts target to its own type, so a mismatched pair throws ClassCastException. As a jsoup
 * NodeVisitor it hands each visited Element to target as a Consumer. As an ActivityResultCallback
 * it always treats target as a BackUpActivity. In onChanged, ids 1 to 12 each update one screen
 * from the observed value, and every other id falls to the live-player time label.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.devplayer.activities.CatchUpActivity;
import com.velbevel.devplayer.activities.ImportActivity;
import com.velbevel.devplayer.activities.ImportM3uActivity;
import com.velbevel.devplayer.activities.MultiUserActivity;
import com.velbevel.devplayer.activities.NewDashboardActivity;
import com.velbevel.devplayer.activities.SeriesEpisodeActivity;
import com.velbevel.devplayer.activities.StreamActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.EpgListing;
import com.velbevel.devplayer.models.EpisodeSeasonModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.devplayer.player.StreamPlayerActivity;
import com.velbevel.devplayer.player.myplayer.activities.IJKLivePlayerActivity;
import com.velbevel.devplayer.utils.fabbutton.FabButton;
import com.velbevel.hulktv.R;

import app.adapters.StreamAdapter;
import app.datatransport.PlaybackSession;
import app.fragment.AutoPlayDialogFragment;
import app.fragment.CarouselFragment;
import app.fragment.CategoryFragment;
import app.fragment.EnterFragment;
import app.fragment.StreamFragment;
import app.parental.AppPrefs;
import app.recording.ProgressDialogHelper;
import app.recording.ToastRunnable;
import app.store.EpisodeCache;
import views.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jsoup.helper.Consumer;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

public final class CallbackDispatcher implements ActivityResultCallback, Observer, NodeVisitor {
    /**
     * Selects the onChanged branch; it is not consulted by head or onActivityResult.
     */
    public final int id;
    /**
     * Receiver of the callback, cast to a concrete type in each branch; its type must match id.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override
    public void head(Node node, int depth) {
        // Only Element nodes reach the consumer; text, comment and other nodes are skipped, and
        // depth is ignored.
        if (node instanceof Element) ((Consumer) this.target).accept(node);
    }

    @Override
    public void tail(Node node, int depth) {
        NodeVisitor.super.tail(node, depth);
    }

    @Override
    public void onActivityResult(Object object) {
        BackUpActivity activity = (BackUpActivity)this.target;
        ActivityResult result = (ActivityResult) object;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        int resultCode = result.getResultCode();
        if (resultCode == -1) {
            Intent intent = result.getData();
            Uri uri = null;
            Uri data;
            String uriPath;
            // A missing result Intent or missing Uri yields a null path, stored as an empty string
            // so backUpPath is never null.
            if (intent != null && (data = intent.getData()) != null) {
                uriPath = data.getPath();
            } else {
                uriPath = null;
            }
            activity.backUpPath = uriPath == null ? "" : uriPath;
            View findViewCached = activity.findViewCached(R.id.tvPath);
            TextView textView = (TextView) findViewCached;
            if (textView != null) {
                textView.setText(activity.backUpPath);
            }
            Intent resultIntent = result.getData();
            // Passes the picked Uri straight through, or null when the result carried no Intent;
            // the path shown above is only for display.
            activity.runBackUpOrRestore(resultIntent != null ? resultIntent.getData() : uri);
        }
    }

    @Override
    public void onChanged(Object object) {
        boolean matched;
        boolean hasItems = false;
        boolean isEmpty = false;
        switch (this.id) {
            // Catch-up EPG list. The old listings are cleared first, so an empty or null update
            // leaves no stale listings behind while the content is hidden.
            case 1: {
                CatchUpActivity catchupActivity = (CatchUpActivity)this.target;
                ArrayList<EpgListing> epg_listings = (ArrayList) object;
                Intrinsics.checkNotNullParameter(catchupActivity, "this$0");
                catchupActivity.epgListings.clear();
                if (epg_listings == null || epg_listings.isEmpty()) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }
                if (isEmpty) {
                    catchupActivity.setContentVisibility(false);
                } else {
                    catchupActivity.epgListings = epg_listings;
                    for (EpgListing epg : epg_listings) {
                        String start = epg.getStart();
                        String dayLabel = "";
                        if (start != null) {
                            try {
                                // Start times are read as UTC and then formatted in the device's
                                // current zone. For example, a start at 23:30 UTC seen in a zone
                                // two hours ahead is grouped under the next calendar day.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                Date date = simpleDateFormat.parse(start);
                                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                String tzId = Calendar.getInstance().getTimeZone().getID();
                                Intrinsics.checkNotNullExpressionValue(tzId, "tz.id");
                                dayFormat.setTimeZone(TimeZone.getTimeZone(tzId));
                                String formatted = dayFormat.format(date);
                                Intrinsics.checkNotNullExpressionValue(formatted, "{\n        val utcFormat \u2026Format.format(date)\n    }");
                                dayLabel = formatted;
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            // Each day is kept once, in order of first appearance; a start that
                            // can't be read gives no day. categoryNames is not cleared here, so
                            // days from earlier calls remain.
                            if (!dayLabel.isEmpty() && !catchupActivity.categoryNames.contains(dayLabel)) {
                                catchupActivity.categoryNames.add(dayLabel);
                            }
                        }
                    }
                    // Empty only if no listing had a readable start and no day remained from before.
                    if (catchupActivity.categoryNames.isEmpty()) {
                        catchupActivity.setContentVisibility(false);
                    } else {
                        ArrayList<String> category_names = catchupActivity.categoryNames;
                        // The last entry in first-appearance order is selected. This is the day
                        // added most recently, not necessarily the latest date.
                        Object category = category_names.get(kotlin.collections.CollectionsKt.getLastIndex(category_names));
                        Intrinsics.checkNotNullExpressionValue(category, "dateList[dateList.lastIndex]");
                        catchupActivity.filterByCategory((String) category);
                    }
                }
                break;
            }
            // Import progress codes arrive in three groups. codeZero, codeOne and codeSix mark the
            // movie stage; codeTwo and codeThree the series stage; codeFour and codeFive the live
            // stage. A null, empty or unmatched string changes nothing.
            case 2: {
                ImportActivity importActivity = (ImportActivity) this.target;
                String str = (String) object;
                Intrinsics.checkNotNullParameter(importActivity, "this$0");
                if (!(str == null || str.length() == 0)) {
                    if (!Intrinsics.areEqual(str, importActivity.codeZero) && !Intrinsics.areEqual(str, importActivity.codeOne)) {
                        matched = Intrinsics.areEqual(str, importActivity.codeSix);
                    } else {
                        matched = true;
                    }
                    if (!matched) {
                        if (!Intrinsics.areEqual(str, importActivity.codeTwo)) {
                            matched = Intrinsics.areEqual(str, importActivity.codeThree);
                        } else {
                            matched = true;
                        }
                        if (!matched) {
                            if (!Intrinsics.areEqual(str, importActivity.codeFour)) {
                                matched = Intrinsics.areEqual(str, importActivity.codeFive);
                            } else {
                                matched = true;
                            }
                            if (matched) {
                                // Live stage: movies and series show completed, live shows
                                // updating.
                                importActivity.postUiUpdate();
                                TextView movieStatus = (TextView) importActivity.findViewCached(R.id.tvMovieStatus);
                                if (movieStatus != null) {
                                    movieStatus.setText(importActivity.getString(R.string.completed));
                                }
                                TextView seriesStatus = (TextView) importActivity.findViewCached(R.id.tvSeriesStatus);
                                if (seriesStatus != null) {
                                    seriesStatus.setText(importActivity.getString(R.string.completed));
                                }
                                TextView liveStatus = (TextView) importActivity.findViewCached(R.id.tvLiveStatus);
                                if (liveStatus != null) {
                                    liveStatus.setText(importActivity.getString(R.string.updating));
                                }
                                String message = importActivity.getString(R.string.now_update) + " " + importActivity.getString(R.string.live) + ". \n" + importActivity.getString(R.string.please_wait);
                                TextView tvImportingStreams = (TextView) importActivity.findViewCached(R.id.tvImportingStreams);
                                if (tvImportingStreams != null) {
                                    tvImportingStreams.setText(message);
                                }
                            }
                        } else {
                            // Series stage: movies completed, series updating, live still waiting.
                            importActivity.postUiUpdate();
                            TextView movieStatus = (TextView) importActivity.findViewCached(R.id.tvMovieStatus);
                            if (movieStatus != null) {
                                movieStatus.setText(importActivity.getString(R.string.completed));
                            }

                            TextView seriesStatus = (TextView) importActivity.findViewCached(R.id.tvSeriesStatus);
                            if (seriesStatus != null) {
                                seriesStatus.setText(importActivity.getString(R.string.updating));
                            }

                            TextView liveStatus = (TextView) importActivity.findViewCached(R.id.tvLiveStatus);
                            if (liveStatus != null) {
                                liveStatus.setText(importActivity.getString(R.string.waiting));
                            }
                            String message = importActivity.getString(R.string.now_update) + " " + importActivity.getString(R.string.series) + ". \n" + importActivity.getString(R.string.please_wait);
                            TextView statusTv = (TextView) importActivity.findViewCached(R.id.tvImportingStreams);
                            if (statusTv != null) {
                                statusTv.setText(message);
                            }
                        }
                    } else {
                        // Movie stage: movies updating, series and live waiting. Every stage calls
                        // postUiUpdate before setting its labels.
                        importActivity.postUiUpdate();
                        TextView movieStatus = (TextView) importActivity.findViewCached(R.id.tvMovieStatus);
                        if (movieStatus != null) {
                            movieStatus.setText(importActivity.getString(R.string.updating));
                        }

                        TextView seriesStatus = (TextView) importActivity.findViewCached(R.id.tvSeriesStatus);
                        if (seriesStatus != null) {
                            seriesStatus.setText(importActivity.getString(R.string.waiting));
                        }

                        TextView liveStatus = (TextView) importActivity.findViewCached(R.id.tvLiveStatus);
                        if (liveStatus != null) {
                            liveStatus.setText(importActivity.getString(R.string.waiting));
                        }
                        String message = importActivity.getString(R.string.now_update) + " " + importActivity.getString(R.string.movies) + ". \n" + importActivity.getString(R.string.please_wait);
                        TextView tvImportingStreams = (TextView) importActivity.findViewCached(R.id.tvImportingStreams);
                        if (tvImportingStreams != null) {
                            tvImportingStreams.setText(message);
                        }
                    }
                }
                break;
            }
            // M3U import finished. The login type and logged-in flag are written through the
            // shared AppPrefs editor when it exists. The dashboard then opens whether or not the
            // preferences could be saved.
            case 3: {
                ImportM3uActivity importM3uActivity = (ImportM3uActivity)this.target;
                Boolean result = (Boolean) object;
                Intrinsics.checkNotNullParameter(importM3uActivity, "this$0");
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putString("login_type", "xtream code m3u");
                }
                editor = AppPrefs.editor;
                if (editor != null) {
                    editor.apply();
                }
                editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("userLogin", true);
                }
                editor = AppPrefs.editor;
                if (editor != null) {
                    editor.apply();
                }
                // The toast is posted to the UI thread because this callback may run elsewhere.
                importM3uActivity.runOnUiThread(new ToastRunnable(importM3uActivity, "Movies, Series and Live updated successfully", 3000));

                Intent intent = new Intent(importM3uActivity, NewDashboardActivity.class);
                importM3uActivity.startActivity(intent);
                // Finishing removes the import screen from the back stack once the dashboard is
                // started.
                importM3uActivity.finish();
                break;
            }
            // Progress dialog toggle. true shows the dialog and false dismisses it; a null value
            // fails the not-null check and throws.
            case 4: {
                MultiUserActivity multiUserActivity = (MultiUserActivity)this.target;
                Boolean isProgressbarShow = (Boolean) object;
                
                Intrinsics.checkNotNullParameter(multiUserActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(isProgressbarShow, "isProgressbarShow");
                if (isProgressbarShow.booleanValue()) {
                    ProgressDialogHelper.show(multiUserActivity);
                } else {
                    ProgressDialogHelper.dismiss();
                }
                break;
            }
            // Season list for a series. An episode with a null season counts as season 0 here, but
            // it is skipped when episodes are filtered below. For example, seasons {2, null}
            // merged with known [1] give sorted [0, 1, 2]. Season 0 is then selected, and only
            // episodes whose season is a non-null 0 are listed.
            case 5: {
                SeriesEpisodeActivity seriesEpisodeActivity = (SeriesEpisodeActivity)this.target;
                ArrayList<EpisodeSeasonModel> episodes = (ArrayList) object;
                Intrinsics.checkNotNullParameter(seriesEpisodeActivity, "this$0");
                if (episodes == null || episodes.isEmpty()) {
                    isEmpty = true;
                }
                if (!isEmpty) {
                    // collect the season numbers, merged with the known ones and sorted
                    HashSet seasonSet = new HashSet();
                    int size = episodes.size();
                    for (int index = 0; index < size; index++) {
                        Integer season = episodes.get(index).season;
                        int season_no;
                        if (season != null) {
                            season_no = season.intValue();
                        } else {
                            season_no = 0;
                        }
                        seasonSet.add(season_no);
                    }
                    // Merging through the set drops duplicates between the new seasons and those
                    // already known before the list is rebuilt.
                    seasonSet.addAll(seriesEpisodeActivity.seasonNumberList);
                    seriesEpisodeActivity.seasonNumberList.clear();
                    seriesEpisodeActivity.seasonNumberList.addAll(seasonSet);
                    List seasonNumbers = seriesEpisodeActivity.seasonNumberList;
                    Intrinsics.checkNotNullParameter(seasonNumbers, "<this>");
                    if (seasonNumbers.size() > 1) {
                        Collections.sort(seasonNumbers);
                    }
                    // Safe to index 0: the set received at least one season because episodes was
                    // non-empty.
                    Object firstSeason = seriesEpisodeActivity.seasonNumberList.get(0);
                    Intrinsics.checkNotNullExpressionValue(firstSeason, "seasonNumberList[0]");
                    int season = ((Number) firstSeason).intValue();
                    seriesEpisodeActivity.selectedSeason = season;
                    StringBuilder labelBuilder = new StringBuilder();
                    labelBuilder.append(seriesEpisodeActivity.getString(R.string.season));
                    labelBuilder.append(" ");
                    labelBuilder.append(season);
                    String label = labelBuilder.toString();
                    TextView catSelection = (TextView) seriesEpisodeActivity.findViewCached(R.id.tv_cat_selection);
                    if (catSelection != null) {
                        catSelection.setText(label);
                    }
                    seriesEpisodeActivity.allEpisodes = new ArrayList<>();
                    ArrayList<EpisodeSeasonModel> seasonEpisodes = new ArrayList<>();
                    seriesEpisodeActivity.seasonEpisodes = seasonEpisodes;
                    // The episodes shown come from the shared EpisodeCache, not from the observed
                    // list. The observed list only supplies the season numbers.
                    seriesEpisodeActivity.allEpisodes = EpisodeCache.episodes;
                    seasonEpisodes.clear();
                    Iterable<EpisodeSeasonModel> cachedEpisodes = seriesEpisodeActivity.allEpisodes;
                    if (cachedEpisodes != null) {
                        for (EpisodeSeasonModel episodeSeasonModel : cachedEpisodes) {
                            Integer season_number = episodeSeasonModel.season;
                            if (season_number == null || season_number.intValue() != season ) {
                                continue;
                            }
                            seriesEpisodeActivity.seasonEpisodes.add(episodeSeasonModel);
                        }
                    }
                    seriesEpisodeActivity.setEpisodes(seriesEpisodeActivity.seasonEpisodes);
                    TextView noDataView = (TextView) seriesEpisodeActivity.findViewCached(R.id.tv_no_data_found);
                    if (noDataView != null) {
                        ViewUtils.hide(noDataView, false, 1);
                    }
                } else {
                    TextView noDataView = (TextView) seriesEpisodeActivity.findViewCached(R.id.tv_no_data_found);
                    if (noDataView != null) {
                        noDataView.setText(seriesEpisodeActivity.getString(R.string.no_episode_api_error));
                    }
                    TextView noDataShown = (TextView) seriesEpisodeActivity.findViewCached(R.id.tv_no_data_found);
                    if (noDataShown != null) {
                        ViewUtils.show(noDataShown, false, 1);
                    }
                    LinearLayout selectCategories = (LinearLayout) seriesEpisodeActivity.findViewCached(R.id.ll_select_categories);
                    if (selectCategories != null) {
                        ViewUtils.hide(selectCategories, false, 1);
                    }
                }
                break;
            }
            // Stream list pushed to the adapter if one exists. A null list fails the not-null
            // check, but only when an adapter is present.
            case 6: {
                StreamActivity streamActivity = (StreamActivity)this.target;
                ArrayList<StreamDataModel> streams = (ArrayList) object;
                Intrinsics.checkNotNullParameter(streamActivity, "this$0");
                StreamAdapter streamAdapter = streamActivity.streamAdapter;
                if (streamAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(streams, "it");
                    streamAdapter.updateData(streams);
                }
                break;
            }
            // Auto-play countdown progress forwarded to the fab button; a null value fails the
            // check only when the button is found.
            case 7: {
                AutoPlayDialogFragment autoPlayDialogFragment = (AutoPlayDialogFragment)this.target;
                Float progress = (Float) object;
                Intrinsics.checkNotNullParameter(autoPlayDialogFragment, "this$0");
                FabButton fabButton = (FabButton) autoPlayDialogFragment.findCachedView(R.id.fabButton);
                if (fabButton != null) {
                    Intrinsics.checkNotNullExpressionValue(progress, "it");
                    fabButton.setProgress(progress.floatValue());
                }
                break;
            }
            // A null list becomes an empty one, so refreshStreams always sees a non-null list. The
            // progress bar is then hidden (8 is View.GONE).
            case 8: {
                CarouselFragment carouselFragment = (CarouselFragment)this.target;
                ArrayList<StreamDataModel> streams = (ArrayList) object;
                Intrinsics.checkNotNullParameter(carouselFragment, "this$0");
                kotlin.Unit unit = null;
                if (streams != null) {
                    carouselFragment.streams = streams;
                    unit = kotlin.Unit.INSTANCE;
                }
                if (unit == null) {
                    carouselFragment.streams = new ArrayList<>();
                }
                carouselFragment.refreshStreams();
                View progressView = carouselFragment.findCachedView(R.id.include_progress_bar);
                if (progressView != null) {
                    progressView.setVisibility(8);
                }
                break;
            }
            // true opens the multi-user screen, false the import screen. NEW_TASK together with
            // CLEAR_TASK discards the current task, so the new screen becomes its root.
            case 9: {
                EnterFragment enterFragment = (EnterFragment)this.target;
                Boolean useMultiApi = (Boolean) object;
                Intrinsics.checkNotNullParameter(enterFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(useMultiApi, "it");
                Intent intent = useMultiApi.booleanValue() ? new Intent(enterFragment.getActivity(), MultiUserActivity.class) : new Intent(enterFragment.getActivity(), ImportActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // A detached fragment has no activity; then nothing is started or finished.
                Activity hostActivity = enterFragment.getActivity();
                if (hostActivity != null) {
                    hostActivity.startActivity(intent);
                }
                Activity finishingActivity = enterFragment.getActivity();
                if (finishingActivity != null) {
                    finishingActivity.finish();
                }
                break;
            }
            // The progress bar is hidden before the list is stored. The list is passed on as
            // received, null included, for updateList to handle.
            case 10: {
                CategoryFragment categoryFragment = (CategoryFragment)this.target;
                ArrayList _profileListItem = (ArrayList) object;
                Intrinsics.checkNotNullParameter(categoryFragment, "this$0");
                View progressView = categoryFragment.findCachedView(R.id.include_progress_bar);
                if (progressView != null) {
                    progressView.setVisibility(8);
                }
                categoryFragment.itemList = _profileListItem;
                categoryFragment.updateList();
                break;
            }
            // Category list. The categories are stored even when null. A previously selected
            // category is kept, and otherwise the first one becomes selected.
            case 11: {
                StreamFragment streamFragment = (StreamFragment)this.target;
                ArrayList<CategoryModel> categoryList = (ArrayList) object;
                Intrinsics.checkNotNullParameter(streamFragment, "this$0");
                streamFragment.categories = categoryList;
                if (categoryList == null || categoryList.isEmpty()) {
                    isEmpty = true;
                }
                if (!isEmpty) {
                    CategoryModel categoryModel = streamFragment.selectedCategory;
                    if (categoryModel == null) {
                        categoryModel = categoryList.get(0);
                    }
                    streamFragment.selectedCategory = categoryModel;
                }
                streamFragment.setupCategoryList();
                if (categoryList != null && !categoryList.isEmpty()) {
                    hasItems = true;
                }
                streamFragment.setContentVisible(hasItems);
                streamFragment.getBinding().progressBar.setVisibility(View.GONE);
                // The streams load last: their list can be shown before selectCategory returns
                // (a quick load), and it decides the no-data view.
                if (!isEmpty) {
                    streamFragment.selectCategory(streamFragment.selectedCategory);
                }
                break;
            }
            // Player stream list. An empty or null list is replaced by one holding just the
            // current stream, or by an empty list when there is none, so streamList is never null
            // afterwards.
            case 12: {
                StreamPlayerActivity streamPlayerActivity = (StreamPlayerActivity)this.target;
                ArrayList<StreamDataModel> streams = (ArrayList) object;
                StreamPlayerActivity.Companion companion = StreamPlayerActivity.Companion;
                Intrinsics.checkNotNullParameter(streamPlayerActivity, "this$0");
                streamPlayerActivity.streamList = streams;
                if (streams == null || streams.isEmpty()) {
                    isEmpty = true;
                }
                if (isEmpty) {
                    ArrayList<StreamDataModel> singleStream = new ArrayList<>();
                    streamPlayerActivity.streamList = singleStream;
                    StreamDataModel streamDataModel = streamPlayerActivity.currentStream;
                    if (streamDataModel != null) {
                        singleStream.add(streamDataModel);
                    }
                }
                StreamDataModel currentStream = streamPlayerActivity.currentStream;
                if (currentStream != null) {
                    // The session records the stream id even when the stream is invalid. Playback
                    // starts only for a valid stream.
                    PlaybackSession.getInstance().currentStreamId = currentStream.streamId;
                    if (currentStream.isValid()) {
                        streamPlayerActivity.playStream(currentStream.streamUrl);
                    }
                }
                break;
            }
            // Reached by every id not listed above, including 0 and negatives. The value is shown
            // as the current program time, null included.
            default: {
                IJKLivePlayerActivity livePlayerActivity = (IJKLivePlayerActivity)this.target;
                String programTime = (String) object;
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                TextView programTimeView = (TextView) livePlayerActivity.findViewCached(R.id.tvCurrentProgramTime);
                if (programTimeView != null) {
                    programTimeView.setText(programTime);
                }
                break;
            }
        }
    }
}
