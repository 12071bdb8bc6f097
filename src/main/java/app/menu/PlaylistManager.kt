package app.menu

import app.parental.MovieDao

/** The local side of the stream screens (the "local repo" the components build): the content store and its toasts. */
class PlaylistManager(val movieDao: MovieDao, val toastHelper: ToastHelper)
