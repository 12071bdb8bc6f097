/*
 * Routes LiveData emissions to one of twelve screen updates chosen by kind, and separately gathers
 * text during jsoup traversals. onChanged casts target to the activity or fragment that kind
 * expects and value to the Boolean or ArrayList that screen publishes, then shows or hides views,
 * builds adapters or starts the next activity. Kinds 0 to 10 each serve one screen and every other
 * kind feeds a StreamFragment's live adapter. In the traversal role, head appends the whole text
 * of each text node to a StringBuilder target, and tail adds nothing of its own.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CategoryAdapter;
import app.adapters.ExternalPlayerAdapter;
import app.adapters.ExternalPlayerListAdapter;
import app.adapters.LiveStreamAdapter;
import app.adapters.ParentalCategoryAdapter;
import app.adapters.StreamAdapter;
import app.fragment.AutoPlayDialogFragment;
import app.fragment.CategoryListFragment;
import app.fragment.EnterFragment;
import app.fragment.StreamFragment;
import app.parental.AppPrefs;
import app.recording.ProgressDialogHelper;
import app.recording.StyledToast;
import views.ViewUtils;

import com.velbevel.devplayer.activities.AccountInfoActivity;
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;
import com.velbevel.devplayer.activities.CatchUpActivity;
import com.velbevel.devplayer.activities.ImportActivity;
import com.velbevel.devplayer.activities.ImportEPGActivity;
import com.velbevel.devplayer.activities.NewDashboardActivity;
import com.velbevel.devplayer.activities.SeriesEpisodeActivity;
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;
import com.velbevel.devplayer.activities.StreamActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.hulktv.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

/**
 * A single class serving two roles: LiveData observer and a jsoup
 * NodeVisitor. The type of target depends on the role, and for onChanged on kind.
 */
public final class ResultObserver implements Observer,
        NodeVisitor {
    /**
     * Picks the onChanged branch; values outside 0 to 10 reach the StreamFragment branch at the
     * end.
     */
    public final int kind;
    /**
     * Must match kind exactly, since each branch casts it without checking, and must be a
     * StringBuilder when the object is used as a NodeVisitor.
     */
    public final Object target;

    public ResultObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        // Shared by kinds 6 and 10 with opposite meanings: in kind 6 it stays true when the list
        // is null or empty, in kind 10 it stays true only when categories exist.
        boolean flag = true;
        switch (this.kind) {
            case 0:
                AccountInfoActivity accountInfoActivity = (AccountInfoActivity) this.target;
                // The Boolean is never read; any emission, true or false, refreshes the account
                // info.
                Boolean bool = (Boolean) value;
                Intrinsics.checkNotNullParameter(accountInfoActivity, "this$0");
                accountInfoActivity.updateAccountInfo();
                return;
            case 1:
                AddedExternalPlayerActivity addedExternalPlayerActivity = (AddedExternalPlayerActivity) this.target;
                ArrayList arrayList = (ArrayList) value;
                Intrinsics.checkNotNullParameter(addedExternalPlayerActivity, "this$0");
                // A null list throws here, before any view is touched.
                Intrinsics.checkNotNullExpressionValue(arrayList, "it");
                // An empty list hides the content and leaves any earlier adapter as it was; a
                // non-empty list builds a fresh ExternalPlayerAdapter on every emission and stores
                // it on the activity before attaching it.
                if (arrayList.isEmpty()) {
                    addedExternalPlayerActivity.setContentVisible(false);
                    return;
                }
                addedExternalPlayerActivity.setContentVisible(true);
                addedExternalPlayerActivity.adapter = new ExternalPlayerAdapter(addedExternalPlayerActivity, arrayList, addedExternalPlayerActivity);
                final RecyclerView recyclerView = (RecyclerView) addedExternalPlayerActivity._$_findCachedViewById(R.id.recyclerView);
                if (recyclerView == null) {
                    return;
                }
                recyclerView.setAdapter(addedExternalPlayerActivity.adapter);
                return;
            case 2:
                CatchUpActivity catchUpActivity = (CatchUpActivity) this.target;
                Boolean bool2 = (Boolean) value;
                Intrinsics.checkNotNullParameter(catchUpActivity, "this$0");
                // The progress view's visibility follows the emitted Boolean; if the view is
                // absent the value is not even checked for null.
                final View progressView = catchUpActivity._$_findCachedViewById(R.id.include_progress_bar);
                if (progressView == null) {
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(bool2, "it");
                ViewUtils.setVisible(progressView, bool2);
                return;
            case 3:
                ImportActivity importActivity = (ImportActivity) this.target;
                Boolean bool3 = (Boolean) value;
                Intrinsics.checkNotNullParameter(importActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool3, "it");
                // Only true moves on; false leaves the import screen in place. A toast is shown
                // first only when refreshCount is above zero.
                if (bool3.booleanValue()) {
                    if (importActivity.getImportViewModel().refreshCount > 0) {
                        StyledToast.makeToast(importActivity, importActivity.getString(R.string.Refreshed), 2000, 1).show();
                    }
                    // the external EPG import follows only when no EPG comes from the API
                    SharedPreferences sharedPreferences = AppPrefs.prefs;
                    // Missing preferences count as epg_api_status false and external_epg true, so
                    // the EPG import screen opens. Example: epg_api_status false and external_epg
                    // true opens ImportEPGActivity; epg_api_status true, or external_epg false,
                    // opens the dashboard instead.
                    if (sharedPreferences != null ? !sharedPreferences.getBoolean("epg_api_status", false) : true) {
                        SharedPreferences externalPreferences = AppPrefs.prefs;
                        if (externalPreferences != null ? externalPreferences.getBoolean("external_epg", true) : true) {
                            importActivity.startActivity(new Intent(importActivity, ImportEPGActivity.class));
                            // finish() removes the import screen from the back stack, so Back does
                            // not return to it after either navigation.
                            importActivity.finish();
                            return;
                        }
                    }
                    importActivity.startActivity(new Intent(importActivity, NewDashboardActivity.class));
                    importActivity.finish();
                    return;
                }
                return;
            case 4:
                ImportEPGActivity importEPGActivity = (ImportEPGActivity) this.target;
                // The Boolean is ignored; any emission switches the screen to its saving state:
                // the ad area is set to 8 (View.GONE) and both status texts are replaced.
                Boolean bool4 = (Boolean) value;
                Intrinsics.checkNotNullParameter(importEPGActivity, "this$0");
                RelativeLayout relativeLayout = (RelativeLayout) importEPGActivity._$_findCachedViewById(R.id.rl_ads);
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(8);
                }
                TextView textView = (TextView) importEPGActivity._$_findCachedViewById(R.id.tvEPGStatus);
                if (textView != null) {
                    textView.setText(importEPGActivity.getString(R.string.saving));
                }
                // Builds "<now> <epg> <saving> " then a newline and "<please_wait>", each part
                // taken from string resources so it follows the device locale.
                String str = importEPGActivity.getString(R.string.now) + ' ' + importEPGActivity.getString(R.string.epg) + ' ' + importEPGActivity.getString(R.string.saving) + " \n" + importEPGActivity.getString(R.string.please_wait);
                TextView textView2 = (TextView) importEPGActivity._$_findCachedViewById(R.id.tvImportingStreams);
                if (textView2 == null) {
                    return;
                }
                textView2.setText(str);
                return;
            case 5:
                SeriesEpisodeActivity seriesEpisodeActivity = (SeriesEpisodeActivity) this.target;
                // Same handling as the catch-up screen: a missing progress view is skipped,
                // otherwise its visibility follows the value, and a null value throws.
                Boolean showProgress = (Boolean) value;
                Intrinsics.checkNotNullParameter(seriesEpisodeActivity, "this$0");
                final View progressView2 = seriesEpisodeActivity._$_findCachedViewById(R.id.include_progress_bar);
                if (progressView2 == null) {
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(showProgress, "it");
                ViewUtils.setVisible(progressView2, showProgress);
                return;
            case 6:
                ShowExternalPlayerListActivity showExternalPlayerListActivity = (ShowExternalPlayerListActivity) this.target;
                ArrayList arrayList2 = (ArrayList) value;
                Intrinsics.checkNotNullParameter(showExternalPlayerListActivity, "this$0");
                // A null or empty list keeps flag true, which calls updateLoadingState(false) and
                // attaches nothing; a non-empty list calls updateLoadingState(true) and attaches a
                // new list adapter.
                if (arrayList2 != null && !arrayList2.isEmpty()) {
                    flag = false;
                }
                if (flag) {
                    showExternalPlayerListActivity.updateLoadingState(false);
                    return;
                }
                showExternalPlayerListActivity.updateLoadingState(true);
                final RecyclerView recyclerView2 = (RecyclerView) showExternalPlayerListActivity._$_findCachedViewById(R.id.recyclerView);
                if (recyclerView2 == null) {
                    return;
                }
                recyclerView2.setAdapter(new ExternalPlayerListAdapter(showExternalPlayerListActivity, arrayList2, showExternalPlayerListActivity));
                return;
            case 7:
                StreamActivity streamActivity = (StreamActivity) this.target;
                ArrayList arrayList3 = (ArrayList) value;
                Intrinsics.checkNotNullParameter(streamActivity, "this$0");
                // The list is stored before the progress view is hidden and setupAdapter runs, so
                // the new list is in place when the adapter is set up; a null emission is stored
                // as null.
                streamActivity.streams = arrayList3;
                final View progressView3 = streamActivity._$_findCachedViewById(R.id.include_progress_bar);
                if (progressView3 != null) {
                    progressView3.setVisibility(8);
                }
                streamActivity.setupAdapter();
                return;
            case 8:
                AutoPlayDialogFragment autoPlayDialogFragment = (AutoPlayDialogFragment) this.target;
                Boolean bool5 = (Boolean) value;
                Intrinsics.checkNotNullParameter(autoPlayDialogFragment, "this$0");
                // The Boolean is ignored; any emission triggers play-now and closes the dialog,
                // and a null listener or dialog is simply skipped.
                AutoPlayDialogFragment.AutoPlayListener autoPlayListener = autoPlayDialogFragment.listener;
                if (autoPlayListener != null) {
                    autoPlayListener.onPlayNow();
                }
                Dialog dialog = autoPlayDialogFragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 9:
                EnterFragment enterFragment = (EnterFragment) this.target;
                Boolean bool6 = (Boolean) value;
                Intrinsics.checkNotNullParameter(enterFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool6, "isProgressbarShow");
                // true shows the progress dialog only while the fragment has a host activity;
                // false dismisses through the static helper, which needs no host.
                if (bool6.booleanValue()) {
                    androidx.fragment.app.FragmentActivity host = enterFragment.getActivity();
                    if (host != null) {
                        ProgressDialogHelper.show(host);
                        return;
                    }
                    return;
                }
                ProgressDialogHelper.dismiss();
                return;
            case 10:
                CategoryListFragment fragment = (CategoryListFragment) this.target;
                ArrayList arrayList4 = (ArrayList) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The categories are stored even when the fragment is detached; views are only
                // touched when getContext() is non-null.
                fragment.categories = arrayList4;
                if (fragment.getContext() != null) {
                    final View progressView4 = fragment._$_findCachedViewById(R.id.include_progress_bar);
                    if (progressView4 != null) {
                        progressView4.setVisibility(8);
                    }
                    ArrayList<CategoryModel> arrayList5 = fragment.categories;
                    // Here flag is cleared for a null or empty list, so true means there are
                    // categories to show.
                    if (!(arrayList5 != null && !arrayList5.isEmpty())) {
                        flag = false;
                    }
                    if (flag) {
                        final View noDataView = fragment._$_findCachedViewById(R.id.includeNoDataLayout);
                        if (noDataView != null) {
                            noDataView.setVisibility(8);
                        }
                        RecyclerView recyclerView3 = (RecyclerView) fragment._$_findCachedViewById(R.id.recyclerView);
                        if (recyclerView3 != null) {
                            recyclerView3.setVisibility(0);
                        }
                        ArrayList<CategoryModel> arrayList6 = fragment.categories;
                        Intrinsics.checkNotNull(arrayList6);
                        Context context = fragment.requireContext();
                        // A new adapter is built and stored on the fragment for every emission;
                        // requireContext() is safe here because the context was checked above.
                        fragment.categoryAdapter = new ParentalCategoryAdapter(arrayList6, context, fragment);
                        final RecyclerView recyclerView4 = (RecyclerView) fragment._$_findCachedViewById(R.id.recyclerView);
                        ParentalCategoryAdapter categoryAdapter = fragment.categoryAdapter;
                        Intrinsics.checkNotNull(categoryAdapter);
                        // Items slide up with an overshoot of tension 1.0 whether or not a
                        // wrapping animation adapter is chosen below.
                        SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1.0f));
                        if (recyclerView4 != null) {
                            recyclerView4.setItemAnimator(itemAnimator);
                        }
                        boolean isStreamAdapter = (Object) categoryAdapter instanceof StreamAdapter;
                        if (!isStreamAdapter) {
                            boolean isCategoryAdapter = (Object) categoryAdapter instanceof CategoryAdapter;
                        }
                        // wraps the adapter in the slide-in animation chosen in the settings
                        SharedPreferences sharedPreferences2 = AppPrefs.prefs;
                        // Without preferences the value is null, which becomes the empty string
                        // and matches no case; a missing key defaults to SlideInBottom.
                        String string = sharedPreferences2 != null ? sharedPreferences2.getString("moviecatanimation", "SlideInBottom") : null;
                        String stringValue = string != null ? string : "";
                        // Each case first matches the string's hash and then confirms with equals,
                        // so any other string, even one with an equal hash, falls through to the
                        // plain adapter.
                        switch (stringValue.hashCode()) {
                            case 448925629:
                                if (stringValue.equals("SlideInLeft")) {
                                    AnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(categoryAdapter);
                                    // Each item animates over 1000 ms, and setFirstOnly(false)
                                    // replays it whenever an item is bound again, not only the
                                    // first time; the scale-in wrapper adds a second animation on
                                    // top.
                                    animationAdapter.setDuration(1000);
                                    animationAdapter.setFirstOnly(false);
                                    if (recyclerView4 != null) {
                                        recyclerView4.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
                                        return;
                                    }
                                    return;
                                }
                                break;
                            case 1037453606:
                                if (stringValue.equals("SlideInRight")) {
                                    AnimationAdapter animationAdapter2 = new SlideInRightAnimationAdapter(categoryAdapter);
                                    animationAdapter2.setDuration(1000);
                                    animationAdapter2.setFirstOnly(false);
                                    if (recyclerView4 != null) {
                                        recyclerView4.setAdapter(new ScaleInAnimationAdapter(animationAdapter2));
                                        return;
                                    }
                                    return;
                                }
                                break;
                            case 1644164193:
                                if (stringValue.equals("SlideInBottom")) {
                                    AnimationAdapter animationAdapter3 = new SlideInBottomAnimationAdapter(categoryAdapter);
                                    animationAdapter3.setDuration(1000);
                                    animationAdapter3.setFirstOnly(false);
                                    if (recyclerView4 != null) {
                                        recyclerView4.setAdapter(new ScaleInAnimationAdapter(animationAdapter3));
                                        return;
                                    }
                                    return;
                                }
                                break;
                        }
                        // Any unknown animation name, including the empty string, attaches the
                        // bare adapter without slide or scale wrappers.
                        if (recyclerView4 != null) {
                            recyclerView4.setAdapter(categoryAdapter);
                            return;
                        }
                        return;
                    }
                    // No categories: the no-data layout is shown (0 is View.VISIBLE) and the list
                    // is hidden (8 is View.GONE).
                    final View noDataView2 = fragment._$_findCachedViewById(R.id.includeNoDataLayout);
                    if (noDataView2 != null) {
                        noDataView2.setVisibility(0);
                    }
                    RecyclerView recyclerView5 = (RecyclerView) fragment._$_findCachedViewById(R.id.recyclerView);
                    if (recyclerView5 != null) {
                        recyclerView5.setVisibility(8);
                        return;
                    }
                    return;
                }
                return;
            default:
                StreamFragment streamFragment = (StreamFragment) this.target;
                ArrayList arrayList7 = (ArrayList) value;
                Intrinsics.checkNotNullParameter(streamFragment, "this$0");
                // Any kind outside 0 to 10 lands here; if the live adapter is not yet created, the
                // update is dropped.
                LiveStreamAdapter liveStreamAdapter = streamFragment.liveAdapter;
                if (liveStreamAdapter != null) {
                    liveStreamAdapter.updateList(arrayList7);
                    return;
                }
                return;
        }
    }

    @Override
    public void head(Node node, int depth) {
        // In the NodeVisitor role, target must be a StringBuilder; each entered node and its depth
        // go to Element.wholeText's visitor: a text node appends its whole text.
        if (node instanceof org.jsoup.nodes.TextNode) ((StringBuilder) this.target).append(((org.jsoup.nodes.TextNode) node).getWholeText());
    }

    /**
     * Only entering a node matters, since each text node's text is taken whole in head; this falls
     * back to the interface's own tail.
     */
    @Override
    public void tail(Node node, int depth) {
        NodeVisitor.super.tail(node, depth);
    }
}
