package app.repository.jobs

import app.dispatch.DispatcherProvider
import app.parental.ExternalPlayerDataBase

/** The added external players as ExternalPlayerViewModel reaches them (its jobs run on dispatchers.io). */
class ExternalPlayerRepository(val dao: ExternalPlayerDataBase, val dispatchers: DispatcherProvider)
