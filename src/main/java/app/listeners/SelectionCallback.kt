package app.listeners

/** A dialog's choice by number (ActionClickListener2 3, ModelClickListener 6). */
interface SelectionCallback {
    fun onSelected(choice: Int)
}
