/*
 * Adds no members to AppViewModel; it is an empty subtype.
 */
package com.velbevel.devplayer.viewmodels

import app.viewmodel.continuation.AppViewModel

class StreamAdapterViewModel() : AppViewModel() {

}
