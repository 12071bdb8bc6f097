package app.callbacks

import com.velbevel.ndplayer.models.FileModel

/** The pick of a file's option dialog: the file it was opened for (both names the dialogs call). */
interface FileOptionCallback {
    fun onOptionSelected(file: FileModel)

    fun onFileOption(file: FileModel) = onOptionSelected(file)
}
