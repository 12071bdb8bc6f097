/*
 * Loading the class loads the native library, and instance lazily builds one Holder whose init is
 * native.
 */
package com.ayoubfletcher.protector

import android.content.Context

class Holder {

    external fun init(context: Context)

    companion object {
        val instance: Lazy<Holder> = lazy {
            Holder()
        }

        init {
            System.loadLibrary("library")
        }
    }
}
