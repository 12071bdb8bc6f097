/*
 * Long-press listener for stream rows and user rows. Each case works out the list context of the
 * pressed item and opens an options menu for it through the host's helper, passing along a
 * listener built from the holder. Every case returns true, so the long press is consumed. The
 * two-argument constructor fixes the stream-item mode, and the general constructor takes the
 * action number.
 */
package app.adapters;

import android.view.View;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.MultiUserDBModel;
import com.velbevel.devplayer.models.StreamDataModel;

import app.adapter.ChannelListener;
import app.adapter.ItemViewHolder;
import kotlin.jvm.internal.Intrinsics;

// Shared long-click listener; the action index selects what a long press does.
public final class ModelLongClickListener implements View.OnLongClickListener {

    public final int    action;
    public final Object target;
    public final Object payload;

    public ModelLongClickListener(Object target, Object payload, int action) {
        this.action  = action;
        this.target  = target;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (action) {
            case 0: {
                LiveStreamAdapter.ViewHolder host =
                        (LiveStreamAdapter.ViewHolder) target;
                StreamDataModel model =
                        (StreamDataModel) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                Intrinsics.checkNotNullExpressionValue(v, "view");

                String recentWatchType;
                // A null category falls through to "live".
                CategoryModel category = host.adapter.category;
                String categoryId = category != null ? category.categoryId : null;
                // Category id "-3" maps to "favourite" and "-4" to "recent_watch_movie"; any other
                // id, such as "12", gives "live".
                if (Intrinsics.areEqual(categoryId, "-3")) {
                    recentWatchType = "favourite";
                } else if (Intrinsics.areEqual(categoryId, "-4")) {
                    recentWatchType = "recent_watch_movie";
                } else {
                    recentWatchType = "live";
                }
                LiveStreamAdapter adapter = host.adapter;
                // Built from the holder, the adapter and the model, then handed to the options
                // menu together with the list context.
                FavouriteChangeListener listener = new FavouriteChangeListener(host, adapter, model);
                adapter.optionsHelper.showOptions(adapter.context, v, model, recentWatchType, listener);
                return true;
            }
            case 1: {
                MultiUserAdapter host =
                        (MultiUserAdapter) target;
                MultiUserDBModel user =
                        (MultiUserDBModel) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(user, "$model");
                Intrinsics.checkNotNullExpressionValue(v, "it");
                // The user menu is placed against the pressed view.
                host.showUserMenu(v, user);
                return true;
            }
            default: {
                StreamDataModel streamDataModel =
                        (StreamDataModel) payload;
                ItemViewHolder holder =
                        (ItemViewHolder) target;

                Intrinsics.checkNotNullParameter(holder, "this$0");
                // The payload serves only as a null guard; the menu is built for
                // holder.streamData, and a null value there also shows nothing.
                if (streamDataModel != null) {
                    Intrinsics.checkNotNullExpressionValue(v, "view");
                    StreamDataModel model = holder.streamData;
                    if (model != null) {
                        String recentWatch;
                        // For id "-4" the result depends on the holder: "series" gives
                        // "recent_watch_series" and anything else gives "recent_watch_movie".
                        // Other ids pass the holder's stream type through as it is, which may be
                        // null.
                        if (Intrinsics.areEqual(holder.categoryId, "-3")) {
                            recentWatch = "favourite";
                        } else if (Intrinsics.areEqual(holder.categoryId, "-4")) {
                            if (Intrinsics.areEqual(holder.streamType, "series")) {
                                recentWatch = "recent_watch_series";
                            } else {
                                recentWatch = "recent_watch_movie";
                            }
                        } else {
                            recentWatch = holder.streamType;
                        }
                        holder.favouriteHelper.showOptions(holder.context, v, model, recentWatch, new ChannelListener(holder));
                    }
                }
                return true;
            }
        }
    }

    // Creates the listener in its stream-item mode.
    public ModelLongClickListener(StreamDataModel payload, ItemViewHolder target) {
        // Any action other than 0 and 1 reaches the default case; 2 is the value used here.
        action  = 2;
        this.payload = payload;
        this.target = target;
    }
}
