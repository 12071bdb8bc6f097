package app.recording

/** The wait before a cast: the progress shown while the address resolved (AppUtils.init) goes when the media goes out. */
object CastHelper {
    @JvmStatic
    fun prepare() = ProgressDialogHelper.dismiss()
}
