package app.interfaces

import com.velbevel.devplayer.models.MultiUserDBModel

/** What a row of the profile list (MultiUserAdapter) asks of its screen. */
interface UserActionListener {
    fun onUserClick(user: MultiUserDBModel)
    fun onEditClick(user: MultiUserDBModel)
    fun onDeleteClick(user: String?)
}
