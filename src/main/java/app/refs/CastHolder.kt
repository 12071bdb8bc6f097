package app.refs

/** A value that a dialog's listener reads when it is clicked (the playlist's category type). */
class CastHolder(@JvmField var value: Any? = null)
