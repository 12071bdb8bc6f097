package app.menu

import app.error.ErrorMapper
import app.network.EpgLoader
import app.parental.ChannelDb

/** The TV guide side of AppRepository (its epgDao), over the guide store. */
class ApiCallAdapter(val channelDb: ChannelDb, errorMapper: ErrorMapper, toast: ToastHelper, epgLoader: EpgLoader)
