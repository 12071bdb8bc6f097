package state

/** The local media browser's list position, set back to the top before its folders are read again (ActivityClickListener 20). */
object AppState {
    @JvmField
    var position = 0
}
