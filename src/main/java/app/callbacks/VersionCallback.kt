package app.callbacks

/** The update check's answer (UpdateVersionSubscriber): whether a newer version is on offer, and which. */
interface VersionCallback {
    fun onVersionResult(isUpdateAvailable: Boolean, version: String)
}
