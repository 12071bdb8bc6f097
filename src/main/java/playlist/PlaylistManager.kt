package playlist

/** What a guide load tells the player: the programme now and next, with their times, and the channel's row. */
interface PlaylistManager {
    fun setChannelPosition(position: Int)
    fun setNextProgramTime(programTime: String)
    fun setProgramName(programName: String)
    fun setProgramTime(programTime: String)
    fun setNextProgramName(programName: String)
}
