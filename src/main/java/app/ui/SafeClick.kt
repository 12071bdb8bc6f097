package app.ui

import android.view.View
import app.extensions.clickWithDebounce

/** The debounced click (clickWithDebounce) under the name StreamActivity uses. */
fun View.setSafeOnClickListener(onClick: (View) -> Unit) = clickWithDebounce(onClick)
