/*
 * Lets the user pick which player handles live, movie, series and catch-up playback, one spinner
 * each. onCreate seeds two default external players into ExternalPlayerDataBase if they are
 * absent, and wires the header buttons. onResume rebuilds the choice list from the database on
 * every return, so players added on another screen appear. All spinners share one adapter. Each
 * starts on the name saved in AppPrefs and reports changes through its own selection listener.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import app.listeners.ActivityClickListener
import app.listeners.CatchUpPlayerSelectionListener
import app.listeners.ClickListenerAdapter
import app.listeners.LivePlayerSelectionListener
import app.listeners.MoviePlayerSelectionListener
import app.listeners.PlayerSelectionActivityBase
import app.listeners.SeriesPlayerSelectionListener
import app.listeners.ViewClickDispatcher
import app.parental.AppPrefs
import app.parental.ExternalPlayerDataBase
import app.util.ViewUtils
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import com.velbevel.hulktv.R
import javax.inject.Inject

class PlayerSelectionActivity : PlayerSelectionActivityBase() {

    /**
     * After onResume its positions match the spinner items one to one, with the two built-in
     * entries at 0 and 1.
     */
    var externalPlayers : ArrayList<ExternalPlayerModelClass> = ArrayList()

    @Inject
    lateinit var externalPlayerDataBase: ExternalPlayerDataBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        setContentView(R.layout.activity_player_selection)

        findViewById<TextView?>(R.id.tv_title)?.text = getString(R.string.player_selection)
        findViewById<LinearLayout?>(R.id.ll_add)?.let { ViewUtils.show(it, true) }
        findViewById<android.widget.ImageView?>(R.id.ivBack)?.setOnClickListener(ViewClickDispatcher(this, 12))
        findViewById<LinearLayout?>(R.id.ll_add)?.setOnClickListener(ActivityClickListener(this, 8))
        findViewById<ImageView?>(R.id.iv_add)?.setOnClickListener(ClickListenerAdapter(this, 12))

        // M3U logins have no catch-up section
        if ((AppPrefs.preferences?.getString("login_type", "xtream code api") ?: "xtream code api") == "xtream code m3u") {
            findViewById<LinearLayout?>(R.id.ll_catchup)?.let { ViewUtils.hide(it) }
        }

        hideLayouts(findViewById<RelativeLayout?>(R.id.rl_ads), findViewById<RelativeLayout?>(R.id.rl_ads2))

        // Each seed is added only when its package is not yet stored, so repeated creation does
        // not insert the same player again.
        if (!externalPlayerDataBase.checkPlayerExists("com.mxtech.videoplayer.ad")) {
            externalPlayerDataBase.addPlayer("Mx Player", "com.mxtech.videoplayer.ad")
        }

        if (!externalPlayerDataBase.checkPlayerExists("org.videolan.vlc")) {
            externalPlayerDataBase.addPlayer("VLC Player", "org.videolan.vlc")
        }

    }

    override fun onResume() {
        super.onResume()
        externalPlayers = externalPlayerDataBase.getAllPlayers()

        if (externalPlayers.isEmpty())
            externalPlayers = ArrayList()

        val epmc = ExternalPlayerModelClass()
        epmc.appName = "Default Player"

        val epmc2 = ExternalPlayerModelClass()
        epmc2.appName = "Native Player"

        // Both built-ins are inserted at 0, so the later one ends first: with two stored players
        // the list is Native Player, Default Player, then the two stored names.
        externalPlayers.add(0, epmc)
        externalPlayers.add(0, epmc2)


        val playerList = java.util.ArrayList<String?>()
        for (model in externalPlayers){
            playerList.add(model.appName)
        }

        // One adapter backs all four spinners, so each offers the same names in the same order.
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, playerList)
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1)
        findViewById<Spinner?>(R.id.spinner_live)?.adapter = adapter
        findViewById<Spinner?>(R.id.spinner_movie)?.adapter = adapter
        findViewById<Spinner?>(R.id.spinner_series)?.adapter = adapter
        findViewById<Spinner?>(R.id.spinner_catchUp)?.adapter = adapter


        var livePlayerIndex = 0
        var moviePlayerIndex = 0
        var seriesPlayerIndex = 0
        var catchUpPlayerIndex = 0

        // Each category's saved choice is matched by display name. If nothing matches, its index
        // stays 0, which is Native Player, and with duplicate names the last match wins. Example:
        // a saved movie player of "Default Player" gives moviePlayerIndex 1.
        for (i in playerList.indices) {
            val playerName = playerList[i]

            if (playerName == AppPrefs.getLivePlayer()) {
                livePlayerIndex = i
            }

            if (playerName == AppPrefs.getMoviePlayer()) {
                moviePlayerIndex = i
            }

            if (playerName == AppPrefs.getSeriesPlayer()) {
                seriesPlayerIndex = i
            }

            if (playerName == AppPrefs.getCatchUpPlayer()) {
                catchUpPlayerIndex = i
            }
        }

        try{
            findViewById<Spinner?>(R.id.spinner_live)?.setSelection(livePlayerIndex)
            findViewById<Spinner?>(R.id.spinner_movie)?.setSelection(moviePlayerIndex)
            findViewById<Spinner?>(R.id.spinner_series)?.setSelection(seriesPlayerIndex)
            findViewById<Spinner?>(R.id.spinner_catchUp)?.setSelection(catchUpPlayerIndex)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Listeners are attached only after the saved selections are applied, each category with
        // its own listener class.
        findViewById<Spinner?>(R.id.spinner_live)?.onItemSelectedListener = LivePlayerSelectionListener(this)

        findViewById<Spinner?>(R.id.spinner_movie)?.onItemSelectedListener = MoviePlayerSelectionListener(this)

        findViewById<Spinner?>(R.id.spinner_series)?.onItemSelectedListener = SeriesPlayerSelectionListener(this)

        findViewById<Spinner?>(R.id.spinner_catchUp)?.onItemSelectedListener = CatchUpPlayerSelectionListener(this)
    }


}
