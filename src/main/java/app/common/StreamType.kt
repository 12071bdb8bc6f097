package app.common

/** The stream type the playlist dialogs (PlaylistManager) pass along from one dialog to the next. */
class StreamType
