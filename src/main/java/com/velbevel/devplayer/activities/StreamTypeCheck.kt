package com.velbevel.devplayer.activities

import app.logging.ErrorLogger

/** StreamActivity was given a category with no type (its streams then load as movies). */
object StreamTypeCheck {
    fun onEmptyType() = ErrorLogger.log(this, "category without a type: movie streams are shown")
}
