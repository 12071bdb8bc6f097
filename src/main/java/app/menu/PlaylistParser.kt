/*
 * Parses M3U playlist text into StreamDataModel entries and pulls stream and EPG addresses out of
 * free text. parsePlaylist splits the text into #EXTINF chunks. The header chunk's first URL is
 * stored in AppPrefs as the EPG address. Every other chunk is read for quoted attributes, a
 * display name and its last URL, and the stream type is guessed from path segments. Progress goes
 * out through the listener's onItemSelected as "Loading: index/total" strings. extractUrl is the
 * shared URL finder for both the header and the entries.
 */
package app.menu

import android.util.Base64
import android.util.Log
import android.util.Patterns
import app.listeners.ToastHelper
import app.parental.AppPrefs
import app.recording.StyledToast
import app.parental.MultiUserDatabase
import callbacks.ItemSelectionListener
import com.velbevel.devplayer.models.StreamDataModel
import java.nio.charset.StandardCharsets
import java.util.Scanner

open class PlaylistParser(val userDatabase: MultiUserDatabase) {

    /**
     * Collects every Patterns.WEB_URL match in order and returns the first one for EPG lookups or
     * the last one otherwise. It returns an empty string when nothing matches or the matching
     * throws.
     */
    fun extractUrl(isEpg: Boolean,input: String): String {
        var hostUrl = ""

        try {
            val urlList: ArrayList<String> = ArrayList()
            // Regular expression pattern to match http/https URLs
            val pattern = Patterns.WEB_URL
            val matcher = pattern.matcher(input)
            while (matcher.find()) {
                val url = matcher.group()
                Log.d("url", "URL extracted: $url")
                urlList.add(url)
            }
            if (urlList.isNotEmpty()) {
                when (isEpg) {
                    true -> {
                        hostUrl = urlList.first()
                    }

                    false -> {
                        hostUrl = urlList.last()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hostUrl
    }

    /**
     * Each chunk is handled inside its own try, so a malformed entry is skipped without stopping
     * the remaining ones.
     */
    fun parsePlaylist(content: String, callBack: ItemSelectionListener): ArrayList<StreamDataModel>? {
        val streamDataModels = ArrayList<StreamDataModel>()
        var m3uPlaylistContent = ""
        try {
            // The "\A" delimiter makes the Scanner return the whole input as one token. Empty
            // content makes next() throw, which leaves the content as "" and produces no entries.
            val text: String = Scanner(content).useDelimiter("\\A").next()
            m3uPlaylistContent = text
        } catch (ex: java.lang.OutOfMemoryError) {
            ToastHelper.showToast("Out of memory ", 3000, StyledToast.TOAST_TYPE_ERROR)
        }catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Splitting on "#EXTINF" leaves the header (and anything before the first entry) in
        // split[0]. Each later element holds one entry's attributes, name and URL.
        val split: Array<String> =
            m3uPlaylistContent.split("#EXTINF").toTypedArray()
        var total = split.size
        // This counts every chunk, including the header and blank ones, so the first real entry
        // usually gets index 2 and skipped chunks leave gaps.
        var entryIndex = 0
        // The index in the progress message is zero-based, while total is the number of chunks,
        // header included.
        for ((index, s) in split.withIndex()) {
            entryIndex++
            callBack.onItemSelected("Loading: $index/$total")
            val streamDataModel = StreamDataModel()
            try {
                // The header line carries the EPG address
                if(s.contains("#EXTM3U")) {
                    val referenceUrl = extractUrl(true, s)
                    AppPrefs.editor?.putString("epg_url", referenceUrl)
                    AppPrefs.editor?.apply()
                }
                // Header chunks are never turned into entries. An empty chunk or a lone "#" is
                // also dropped before any parsing.
                if (s.contains("#EXTM3U").not()) {
                    if (s == "" || s == "#") continue

                    var result: Array<String>?
                    result = if (
                        s.contains("tvg-logo") ||
                        s.contains("group-title") ||
                        s.contains("tvg-name")
                    ) {
                        // Splitting on double quotes puts each attribute value right after its key
                        // token. For example, `:-1 tvg-id="a1" tvg-logo="x.png",News` splits into
                        // [":-1 tvg-id=", "a1", " tvg-logo=", "x.png", ",News"], so tvgId becomes
                        // "a1" and logo becomes "x.png". A key in the last element gets "".
                        s.split("\"").toTypedArray()
                    } else {
                        null
                    }
                    if (result != null) {
                        for (i in result.indices) {
                            if (result[i].contains("tvg-id") || result[i].contains("tvg-ID")) {
                                if (i + 1 < result.size) {
                                    streamDataModel.tvgId = (result[i + 1])
                                } else {
                                    streamDataModel.tvgId = ("")
                                }
                            } else if (result[i].contains("tvg-name")) {
                                if (i + 1 < result.size) {
                                    streamDataModel.name = (result[i + 1])
                                } else {
                                    streamDataModel.name = ("")
                                }
                            } else if (result[i].contains("tvg-logo")) {
                                if (i + 1 < result.size) {
                                    streamDataModel.logo = (result[i + 1])
                                } else {
                                    streamDataModel.logo = ("")
                                }
                            } else if (result[i].contains("group-title")) {
                                if (i + 1 < result.size) {
                                    streamDataModel.groupTitle = result[i + 1]
                                    if (streamDataModel.groupTitle != "") {
                                        // Base64.DEFAULT wraps lines and ends with a newline, so
                                        // newlines are stripped to keep the encoded group title on
                                        // one line.
                                        val base64Encode = Base64.encodeToString(streamDataModel.groupTitle!!.toByteArray(
                                            StandardCharsets.UTF_8), Base64.DEFAULT)
                                        streamDataModel.groupTitleEncoded = base64Encode.replace("\n", "")
                                    }
                                } else {
                                    streamDataModel.groupTitle = ""
                                }
                            }
                        }
                    }

                    // The channel name sits between the attribute list and the stream URL
                    var name: String
                    name = if (s.contains("tvg-logo") || s.contains("group-title") || s.contains("tvg-name")) {
                        if (s.contains("http://")) {
                            try {
                                s.substring(
                                    s.lastIndexOf("\",") + 2, s.indexOf("http://")
                                ).replace("\n", "")
                            } catch (ex: java.lang.Exception) {
                                s.substring(
                                    s.lastIndexOf("\",") + 2, s.indexOf("\n")
                                ).replace("\n", "")
                            }
                        } else if (s.contains("https://")) {
                            try {
                                s.substring(
                                    s.lastIndexOf("\",") + 2, s.indexOf("https://")
                                ).replace("\n", "")
                            } catch (ex: java.lang.Exception) {
                                s.substring(
                                    s.lastIndexOf("\",") + 2, s.indexOf("\n")
                                ).replace("\n", "")
                            }
                        } else {
                            ""
                        }
                    } else {
                        // Without attributes, the name runs from just after the first comma up to
                        // the scheme. An out-of-range cut gives an empty name.
                        if (s.contains("http://")) {
                            try {
                                s.substring(
                                    s.indexOf(",") + 1, s.indexOf("http://")
                                ).replace("\n", "")
                            } catch (ex: java.lang.Exception) {
                                ""
                            }
                        } else if (s.contains("https://")) {
                            try {
                                s.substring(
                                    s.indexOf(",") + 1, s.indexOf("https://")
                                ).replace("\n", "")
                            } catch (ex: java.lang.Exception) {
                                ""
                            }
                        } else {
                            ""
                        }
                    }
                    // This shadows the chunk text with its last URL, so the type checks below look
                    // only at the stream address.
                    var s = extractUrl(false, s)
                    streamDataModel.index = entryIndex
                    try {
                        name = if (name.isEmpty()) "" else name.replace("[^-+*.-$#@…]*", "")
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                    }
                    streamDataModel.name = name
                    streamDataModel.streamUrl = s

                    // Path segments decide the type. Any URL that matches neither the movie nor
                    // the series patterns, radio ones included, is typed "live".
                    streamDataModel.streamType =
                        if(s.contains("/movie/") || s.contains("/vod/filme") || s.contains("/flim/") || s.contains("/flims/") || s.contains("/filme/")) {
                            "movie"
                        } else if(s.contains("/series/") || s.contains("/serie/")) {
                            "series"
                        } else if(s.contains("/live/") || s.contains("/aovivo/")) {
                            "live"
                        } else if(s.contains("/radio/")) {
                            "live"
                        } else {
                            "live"
                        }

                    streamDataModels.add(streamDataModel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return streamDataModels
    }
}
