package com.velbevel.devplayer.activities

/** A detail screen opened without its "model": nothing is requested and the screen stays as laid out. */
object MissingModelHandler {
    fun handle() {}
}
