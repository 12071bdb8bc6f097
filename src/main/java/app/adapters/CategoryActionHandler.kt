package app.adapters

import callbacks.ItemSelectionListener

/** A list of names whose row tap (ActionClickListener 0) hands the picked name to listener. */
class CategoryActionHandler(@JvmField val listener: ItemSelectionListener)
