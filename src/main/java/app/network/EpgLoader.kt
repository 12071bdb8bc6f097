/*
 * Turns an XMLTV document held in a string into EpgListing programmes. parse runs read on the IO
 * dispatcher and, back on the caller's dispatcher, shows an error toast when read threw. read
 * walks the pull parser's events, keeping one current programme and the name of the last opened
 * tag. A programme start tag creates the listing from its attributes, text under title or desc
 * fills it in, and the programme end tag appends it.
 */
package app.network

import android.util.Xml
import app.logging.ErrorLogger
import app.menu.ToastHelper
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.hulktv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Locale

/** Reads an XMLTV guide into its programmes. */
class EpgLoader(val toast: ToastHelper) {

    /**
     * The programmes of the guide, read off the main thread. A guide that can't be read is reported
     * with a toast and gives null; call this from the main thread.
     */
    suspend fun parse(xml: String): ArrayList<EpgListing>? {
        // Any exception from read, such as one unreadable start time, turns the whole guide into
        // null, and the programmes read before it are dropped with it.
        val programmes = withContext(Dispatchers.IO) {
            try {
                read(xml)
            } catch (e: Exception) {
                ErrorLogger.log(this@EpgLoader, e.message)
                null
            }
        }
        if (programmes == null) toast.showErrorRes(R.string.epg_not_loaded)
        return programmes
    }

    private fun read(xml: String): ArrayList<EpgListing> {
        val programmes = ArrayList<EpgListing>()
        // XMLTV times: "20240101203000 +0000".
        val time = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US)
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(xml))
        var programme: EpgListing? = null
        var tag = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    tag = parser.name
                    if (tag == "programme") programme = EpgListing().apply {
                        channelId = parser.getAttributeValue(null, "channel")
                        // parse gives milliseconds since the epoch, stored here as whole seconds:
                        // "20240101203000 +0000" becomes 1704141000000 ms, then "1704141000".
                        startTimestamp = (time.parse(parser.getAttributeValue(null, "start"))!!.time / 1000).toString()
                        stopTimestamp = (time.parse(parser.getAttributeValue(null, "stop"))!!.time / 1000).toString()
                    }
                }
                // tag still holds the last opened element until an end tag clears it, so only text
                // that directly follows a title or desc start tag is taken.
                XmlPullParser.TEXT -> when (tag) {
                    "title" -> programme?.title = parser.text
                    "desc" -> programme?.description = parser.text
                }
                XmlPullParser.END_TAG -> {
                    // A programme is added to the list only once its end tag arrives.
                    if (parser.name == "programme") programme?.let { programmes.add(it) }
                    tag = ""
                }
            }
        }
        return programmes
    }
}
