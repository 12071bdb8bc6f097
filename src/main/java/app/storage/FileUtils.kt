package app.storage

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Sizes and dates of the device's files, as the folder details show them. */
object FileUtils {

    /** The bytes of the files under this folder, its subfolders included. */
    @JvmStatic
    fun getFolderSize(folder: File): Long = folder.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /** A size for people: "512 B", "1.5 KB", "2.0 MB". */
    @JvmStatic
    fun formatSize(size: Long): String {
        if (size < 1024) return "$size B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = size / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    /** When the file or folder last changed, e.g. "16 Dec 2026, 01:30 PM". */
    @JvmStatic
    fun getModifiedDate(path: String): String =
        SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(File(path).lastModified()))
}
