package app.recording

import android.util.Base64

object PlaylistManager {

    /** The value as Base64 of its UTF-8 bytes, on one line. */
    @JvmStatic
    fun encodeValue(value: String): String =
        Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
