/*
 * Builds and shows options popups on long press for catch-up listings and recent episodes, and
 * hands long presses on user rows to their adapter. In the two popup branches the menu is
 * inflated, its third entry is shown only for a connected Cast session, installed external players
 * are appended, and a picker listener is attached that shares the captured session through a
 * reference holder. The popup appears only when at least one of those options is available, while
 * the long press is consumed in every branch.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.menu.ExternalPlayerMenuListener;
import app.menu.StreamOptionsMenu;
import app.parental.AppPrefs;
import app.parental.ExternalPlayerDataBase;
import app.recording.AppUtils;
import app.recording.ExternalPlayerPicker;

import com.velbevel.devplayer.models.EpgListing;
import com.velbevel.devplayer.models.EpisodeSeasonModel;
import com.velbevel.devplayer.models.ExternalPlayerModelClass;
import com.velbevel.devplayer.models.MultiUserDBModel;
import com.velbevel.hulktv.R;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.Session;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

public final class OptionsLongClickListener implements View.OnLongClickListener {
    /**
     * 0 is a catch-up listing and 1 a user row. Any other value is a recent episode, whose host is
     * the view holder.
     */
    public final int kind;
    public final Object host;
    public final Object target;

    public OptionsLongClickListener(Object host, Object target, int kind) {
        this.kind = kind;
        this.host = host;
        this.target = target;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int visibleItems = 0;
        switch (this.kind) {
            case 0:
                {
                    CatchUpAdapter adapter = (CatchUpAdapter) this.host;
                    EpgListing listing = (EpgListing) this.target;
                    Context context = adapter.context;
                    String streamId = adapter.streamId;
                    PopupMenu popupMenu = new PopupMenu(context, view);
                    popupMenu.inflate(R.menu.menu_only_vls_mx);
                    Ref.ObjectRef<Session> castSession = new Ref.ObjectRef<>();
                    // Counts the available options: 1 for a connected Cast session, plus 1 when
                    // players exist, and the popup shows only when the count is positive. If the
                    // Cast lookup throws, the count stays 0 and the third entry keeps its inflated
                    // visibility.
                    int itemCount = 0;
                    try {
                        castSession.element = CastContext.getSharedInstance(context).getSessionManager().getCurrentSession();
                        Session session = CastContext.getSharedInstance(context).getSessionManager().getCurrentSession();
                        castSession.element = session;
                        if (session != null && session.isConnected()) {
                            itemCount = 1;
                        } else {
                            itemCount = 0;
                        }
                        // the third menu entry is the cast option
                        popupMenu.getMenu().getItem(2).setVisible(itemCount != 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("df", "" + e);
                    }
                    // Each player becomes a menu item whose id and order equal its index in the
                    // list handed to the picker. With no Cast session and two players, the count
                    // is 1, items 0 and 1 are added, and the menu shows.
                    ArrayList<ExternalPlayerModelClass> players = new ExternalPlayerDataBase(context).getAllPlayers();
                    if (!players.isEmpty()) {
                        itemCount++;
                        if (!players.isEmpty()) {
                            int size = players.size();
                            for (int index = 0; index < size; index++) {
                                popupMenu.getMenu().add(0, index, index, players.get(index).getAppName());
                            }
                        }
                    }
                    // The picker gets the reference holder rather than the session itself, so it
                    // reads whatever this method stored there.
                    popupMenu.setOnMenuItemClickListener(new ExternalPlayerPicker(players, context, listing, streamId, popupMenu, castSession));
                    if (itemCount > 0) {
                        popupMenu.show();
                    }
                    return true;
                }
            case 1:
                {
                    MultiUserAdapter adapter = (MultiUserAdapter) this.host;
                    MultiUserDBModel user = (MultiUserDBModel) this.target;
                    adapter.showUserMenu(view, user);
                    return true;
                }
            default:
                {
                    RecentEpisodeAdapter.EpisodeViewHolder holder = (RecentEpisodeAdapter.EpisodeViewHolder) this.host;
                    EpisodeSeasonModel episode = (EpisodeSeasonModel) this.target;
                    // The popup is built only when menus are allowed and the isActive preference
                    // is true. A missing preference store or key counts as true, and when either
                    // check fails the long press is still consumed with nothing shown.
                    if (AppUtils.isMenuAllowed()) {
                        SharedPreferences prefs = AppPrefs.prefs;
                        if (prefs != null ? prefs.getBoolean("isActive", true) : true) {
                            RecentEpisodeAdapter adapter = holder.getOwner();
                            StreamOptionsMenu optionsMenu = adapter.optionsMenu;
                            Context context = adapter.context;
                            View itemView = holder.itemView;
                            String episodeId = String.valueOf(episode.id);
                            // This popup anchors to the row's item view rather than the pressed
                            // view, and the episode id is passed on as a string.
                            PopupMenu popupMenu = new PopupMenu(context, itemView);
                            popupMenu.inflate(R.menu.menu_only_vls_mx);
                            Ref.ObjectRef<Session> castSession = new Ref.ObjectRef<>();
                            try {
                                Session session = CastContext.getSharedInstance(context).getSessionManager().getCurrentSession();
                                castSession.element = session;
                                if (session != null && session.isConnected()) {
                                    visibleItems = 1;
                                }
                                // the third menu entry is the cast option
                                popupMenu.getMenu().getItem(2).setVisible(visibleItems != 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ArrayList<ExternalPlayerModelClass> players = new ExternalPlayerDataBase(context).getAllPlayers();
                            if (!players.isEmpty()) {
                                // Counting works as in the catch-up branch, but adding the player
                                // entries is left to the adapter's options menu.
                                visibleItems++;
                                optionsMenu.addPlayerItems(popupMenu, players);
                            }
                            popupMenu.setOnMenuItemClickListener(new ExternalPlayerMenuListener(players, context, episode, popupMenu, optionsMenu, castSession, episodeId));
                            if (visibleItems > 0) {
                                popupMenu.show();
                            }
                        }
                    }
                    return true;
                }
        }
    }
}
