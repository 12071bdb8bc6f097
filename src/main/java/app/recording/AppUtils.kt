package app.recording

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.content.res.Configuration
import android.text.Spanned
import androidx.core.text.HtmlCompat
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import app.listeners.BaseActivity
import app.parental.AppPrefs
import com.velbevel.devplayer.activities.AppActivity
import com.velbevel.hulktv.R
import app.store.LiveCategoryCache
import app.store.SeriesCategoryCache
import app.store.VodCategoryCache
import com.squareup.picasso.Picasso
import com.velbevel.devplayer.activities.MultiUserActivity
import com.velbevel.devplayer.activities.StreamFragmentActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AppUtils {

    /** Applies the window look for this orientation (fullscreen in landscape) to a BaseActivity. */
    @JvmStatic
    fun applyOrientation(orientation: Int, activity: Activity) {
        (activity as? BaseActivity)?.applyFullscreen(orientation)
    }

    /** The clock, in the "time_format" pattern that the settings store ("hh:mm a" or "HH:mm"). */
    @JvmStatic
    fun currentTime(): String {
        val pattern = AppPrefs.prefs?.getString("time_format", "hh:mm a") ?: "hh:mm a"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
    }

    @JvmStatic
    fun currentDate(): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())

    /** Text with HTML marks (bold and the like) shown styled. */
    @JvmStatic
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** The About menu's "Other App" row is shown: no setting of this build hides it. */
    @JvmStatic
    fun isOtherAppHidden(context: Context): Boolean = false

    /** The text as given: this build decodes no hidden text. */
    @JvmStatic
    fun decodeText(text: String): String = text

    @JvmStatic
    fun isTelevision(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    /** isTelevision, of the app when no context is given. */
    @JvmStatic
    @JvmOverloads
    fun isTvDevice(context: Context = AppActivity.getAppContext()): Boolean = isTelevision(context)

    /** The theme's colorPrimaryDark, the status bar colour of the portrait screens. */
    @JvmStatic
    fun statusBarColor(activity: Activity): Int {
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimaryDark, typedValue, true)
        return typedValue.data
    }

    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isTv(context: Context): Boolean = isTelevision(context)

    /** Between a phone and a tablet (smallest width 480 to 599 dp). */
    @JvmStatic
    fun isMediumScreen(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp in 480..599

    /** A TV keeps its layout on a configuration change; other devices rebuild the screen. */
    @JvmStatic
    fun isFixedLayout(context: Context): Boolean = isTelevision(context)

    /** The compact (simple) stream layout: no setting of this build turns it on. */
    @JvmStatic
    fun isCompactMode(): Boolean = false

    @JvmStatic
    fun isSimpleLayout(): Boolean = isCompactMode()

    /** Grid columns for the screen width: one per 180 dp, at least two. */
    @JvmStatic
    fun getColumnCount(context: Context): Int = maxOf(2, context.resources.configuration.screenWidthDp / 180)

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        view?.let { manager?.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    /** The picture of the empty (no data) state. */
    @JvmStatic
    fun loadGif(context: Context?, imageView: ImageView?) {
        imageView?.setImageResource(R.drawable.no_data)
    }

    @JvmStatic
    fun loadGifImage(context: Context?, imageView: ImageView?) = loadGif(context, imageView)

    private var picasso: Picasso? = null

    /** Loads a stream's picture; the placeholder shows while it loads and when it can't be had. */
    @JvmStatic
    fun loadImage(context: Context, url: String, imageView: ImageView?, placeholder: Drawable?) {
        imageView ?: return
        val request = (picasso ?: Picasso.Builder(context.applicationContext).build().also { picasso = it }).load(url)
        if (placeholder != null) request.placeholder(placeholder).error(placeholder)
        request.into(imageView)
    }

    /** Playback starts only in the genuine app (the package check of DialogHelper). */
    @JvmStatic
    fun isPlaybackAllowed(): Boolean = DialogHelper.isValidPackage()

    /** The sort dialog's list type for a category browser's content type ("movie" -> "movie_category"). */
    @JvmStatic
    fun getStreamType(categoryType: String): String = categoryType + "_category"

    /** The log-in (the profile list), in place of a screen that has no stored credentials. */
    @JvmStatic
    fun openLogin(activity: Activity) {
        activity.startActivity(Intent(activity, MultiUserActivity::class.java))
        activity.finish()
    }

    /** The stream browser, opened on its search bar. */
    @JvmStatic
    fun openSearch(activity: Activity) {
        activity.startActivity(Intent(activity, StreamFragmentActivity::class.java).putExtra("action_search", true))
    }

    /** The local-media button of the add-a-profile chooser is shown. */
    @JvmStatic
    fun isLocalMediaEnabled(): Boolean = true

    @JvmStatic
    fun focusField(activity: Activity, view: View?) {
        view?.requestFocus()
    }

    /** The position of the stored EPG time shift in R.array.epg_time_shift_array ("0" when not listed). */
    @JvmStatic
    fun timeShiftIndex(shift: String): Int {
        val shifts = AppActivity.getAppContext().resources.getStringArray(R.array.epg_time_shift_array)
        return shifts.indexOf(shift).takeIf { it >= 0 } ?: shifts.indexOf("0")
    }

    @JvmStatic
    fun timeShiftToIndex(shift: String): Int = timeShiftIndex(shift)

    @JvmStatic
    fun shiftIndex(shift: String): Int = timeShiftIndex(shift)

    /** The guide comes from an XMLTV address ("external_epg", the default) rather than the panel's API. */
    @JvmStatic
    fun isExternalEpg(): Boolean = AppPrefs.prefs?.getBoolean("external_epg", true) ?: true

    /** The EPG settings' URL row matters only for the external guide. */
    @JvmStatic
    fun isEpgUrlVisible(): Boolean = isExternalEpg()

    /**
     * Saves the EPG settings' URL ("epg_url", which the EPG import reads) when it is an http address;
     * an empty field is marked required, anything else is refused with a toast.
     */
    @JvmStatic
    fun saveEPG(activity: Activity) {
        val field = activity.findViewById<EditText>(R.id.editTextEpgUrl)
        val url = field?.text.toString()
        if (url.isEmpty()) {
            field?.error = activity.getString(R.string.required)
        } else if (url.startsWith("http")) {
            AppPrefs.editor?.putString("epg_url", url)?.apply()
            StyledToast.makeToast(AppActivity.getAppContext(), activity.getString(R.string.save_successfully), 2000, StyledToast.TOAST_TYPE_SUCCESS).show()
        } else {
            StyledToast.makeToast(AppActivity.getAppContext(), activity.getString(R.string.url_not_valid), 3000, StyledToast.TOAST_TYPE_ERROR).show()
        }
    }

    /** Shows or masks the password field's text. */
    @JvmStatic
    fun togetEyesFuntion(editText: EditText?) {
        editText ?: return
        editText.transformationMethod =
            if (editText.transformationMethod is PasswordTransformationMethod) HideReturnsTransformationMethod.getInstance()
            else PasswordTransformationMethod.getInstance()
        editText.setSelection(editText.text.length)
    }

    /** Every web url in the text, in order. */
    @JvmStatic
    fun extractUrls(text: String): List<String> {
        val urls = ArrayList<String>()
        val matcher = Patterns.WEB_URL.matcher(text)
        while (matcher.find()) urls.add(matcher.group())
        return urls
    }

    /** The url with a scheme (http:// when it has none). */
    @JvmStatic
    fun normalizeUrl(url: String): String =
        if (url.startsWith("http://", true) || url.startsWith("https://", true)) url else "http://$url"

    /** Forgets what the previous profile left in memory (its category lists). */
    @JvmStatic
    fun resetState() {
        LiveCategoryCache.categories = null
        VodCategoryCache.categories = null
        SeriesCategoryCache.categories = null
    }

    /** The server entries of an Xtream profile's server field, split at commas. */
    @JvmStatic
    fun splitCredentials(value: String): List<String> =
        value.split(",").map { it.trim() }.filter { it.isNotEmpty() }

    /** How a profile's server entry is kept in its p3 field (Base64 of the url). */
    @JvmStatic
    fun encryptValue(value: String): String =
        Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    /** The server url that encryptValue stored. */
    @JvmStatic
    fun decryptValue(value: String): String =
        try {
            String(Base64.decode(value, Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            value
        }

    /** A guide text as the panel sends it (Base64), read back; a plain text stays as it is. */
    @JvmStatic
    fun formatEpgText(text: String): String =
        try {
            String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            text
        }

    @JvmStatic
    fun formatTitle(text: String): String = formatEpgText(text)

    /** A catch-up day ("yyyy-MM-dd") as the screens show dates. */
    @JvmStatic
    fun formatCategory(day: String): String =
        try {
            SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day)!!)
        } catch (e: Exception) {
            day
        }

    /** A panel guide time ("yyyy-MM-dd HH:mm:ss", UTC) moved by the EPG time shift; null when it is none. */
    @JvmStatic
    fun parseEpgTime(time: String): Date? =
        try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.parse(time)
                ?.let { Date(it.time + (AppPrefs.getEpgTimeShift().toLongOrNull() ?: 0) * 3600000) }
        } catch (e: Exception) {
            null
        }

    /** A guide time as the screens show it (in the clock's "time_format" pattern, this device's time zone). */
    @JvmStatic
    fun formatTime(time: Date?): String = time?.let { SimpleDateFormat(AppPrefs.getTimeFormat(), Locale.getDefault()).format(it) } ?: ""

    /** A stored watch position (milliseconds as text); 0 when there is none. */
    @JvmStatic
    fun toWatchTime(value: String?): Long = value?.toLongOrNull() ?: 0L

    /** The server of an M3U profile's playlist address (scheme, host and port). */
    @JvmStatic
    fun getM3uServerUrl(url: String): String {
        val uri = android.net.Uri.parse(url)
        return if (uri.port > 0) "${uri.scheme}://${uri.host}:${uri.port}" else "${uri.scheme}://${uri.host}"
    }

    /** The stream id in a playlist entry's address (its last path part, less the extension). */
    @JvmStatic
    fun getM3uStreamId(streamUrl: String?): String? = streamUrl?.substringAfterLast('/')?.substringBefore('.')

    /** A count (0 to 100) as the progress ring takes it. */
    @JvmStatic
    fun toProgressValue(value: Int): Float = value.toFloat()

    /** A rating as the panel writes it ("7.4"), 0 when it is no number. */
    @JvmStatic
    fun parseRating(rating: String): Float = rating.toFloatOrNull() ?: 0f

    /** The favourite heart of the detail screens: filled for a favourite, an outline else. */
    @JvmStatic
    fun setFavouriteIcon(heart: ImageView?, isFavourite: Boolean) {
        heart?.setImageResource(if (isFavourite) R.drawable.ic_heart else R.drawable.ic_heart_outline)
    }

    @JvmStatic
    fun isNetworkAvailable(): Boolean = NetworkUtils.isNetworkAvailable()

    /** The episode menu's gate: the package check, as for playback. */
    @JvmStatic
    fun isMenuAllowed(): Boolean = isPlaybackAllowed()

    /** Before a cast: the progress shows while its address resolves (CastHelper.prepare closes it). */
    @JvmStatic
    fun init(context: Context) {
        (context as? Activity)?.let { ProgressDialogHelper.show(it) }
    }

    /** A change the user made to what the browsing screens list (a category lock): they read their lists again. */
    @JvmStatic
    fun onUserAction() = resetState()

    /** After the clear-data screen emptied a list: the browsing screens read their lists again. */
    @JvmStatic
    fun clearStreamCache(streamID: String?) = resetState()

    /** The same as resetState, under the name the backup screen calls it by. */
    @JvmStatic
    fun clearState() = resetState()

    /** The part of a backup file's name that tells backups apart: the time it was made. */
    @JvmStatic
    fun getFileNameSuffix(): String = SimpleDateFormat("_yyyyMMdd_HHmmss", Locale.US).format(Date())

    /** The folder the app keeps its backups in (its external files folder, else its files folder). */
    @JvmStatic
    fun getBackUpPath(): String = (AppActivity.getAppContext().getExternalFilesDir(null) ?: AppActivity.getAppContext().filesDir).path

    /** The backup file a restore reads when none is picked: the given name (backup.dev when null) in the backup folder. */
    @JvmStatic
    fun getRestorePath(fileName: String?): String = java.io.File(getBackUpPath(), fileName ?: "backup.dev").path

    /** Where recordings are written and listed: the app's "Recordings" folder, made when missing. */
    @JvmStatic
    fun getRecordingDirectory(): String {
        val dir = java.io.File(AppActivity.getAppContext().getExternalFilesDir(null), "Recordings")
        dir.mkdirs()
        return dir.absolutePath
    }

    /** A list value as its row shows it: first letter upper case ("english" -> "English"). */
    @JvmStatic
    fun formatLabel(text: String): CharSequence = text.replaceFirstChar { it.titlecase(Locale.getDefault()) }

    /** The permission dialog's OK: opens this app's system settings page, where the permission can be granted. */
    @JvmStatic
    fun onDialogAction(activity: Activity) {
        activity.startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", activity.packageName, null)))
    }

    /** The update the check offered (ActivityClickListener 2): the app's own store page. */
    @JvmStatic
    fun startUpdate(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The local media browser's main action (ClickHandler's default): its video folders read again, the permission asked for first when missing. */
    @JvmStatic
    fun handleMainAction(activity: com.velbevel.ndplayer.activities.MainActivity) {
        val permission = com.velbevel.ndplayer.activities.MainActivity.PERMISSION
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) activity.refresh()
        else androidx.core.app.ActivityCompat.requestPermissions(activity, arrayOf(permission), 1)
    }
}
