package app.callback

/** A live row's guide: how far the current programme is (percent) and its name. */
interface EpgListener {
    fun onProgress(percent: Int)
    fun onProgramChanged(programName: String)
}
