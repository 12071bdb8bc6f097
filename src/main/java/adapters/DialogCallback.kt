package adapters

/** A screen that can be told of an alert (a title and a message). */
class DialogCallback {
    interface Listener {
        fun onAlert(titleText: String?, msgText: String?)
    }
}
