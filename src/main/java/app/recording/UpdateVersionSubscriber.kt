/*
 * Reports whether a received version string differs from "1.1": a non-empty different value is
 * passed to the callback with true, and an empty or equal one gives false with "1.1". Errors are
 * only printed, so the callback is not called for them.
 */
package app.recording

import app.callbacks.VersionCallback
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class UpdateVersionSubscriber(
    label: String,
    private val versionCallback: VersionCallback
) : Observer<Any> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(o: Any) {
        val newVersion = o as String
        if (newVersion.isNotEmpty() && newVersion != "1.1") {
            versionCallback.onVersionResult(true, newVersion)
        } else {
            versionCallback.onVersionResult(false, "1.1")
        }
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onComplete() {}
}
