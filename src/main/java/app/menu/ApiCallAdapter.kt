package app.menu

import app.dispatch.DispatcherProvider
import app.network.EpgLoader
import app.parental.ChannelDb

/** The TV guide side of AppRepository (its epgDao), over the guide store. */
class ApiCallAdapter(val channelDb: ChannelDb, dispatchers: DispatcherProvider, toast: ToastHelper, epgLoader: EpgLoader)
