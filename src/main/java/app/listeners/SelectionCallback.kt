package app.listeners

/** A dialog's choice by number (ActionClickListener 3, ModelClickListener 6). */
interface SelectionCallback {
    fun onSelected(choice: Int)
}
