package app.callbacks

/** A dialog's answer by number (the dialog buttons of ActionClickListener 6 and OptionClickListener). */
interface ChoiceCallback {
    fun onChoice(choice: Int)
}
