/*
 * DiffUtil matches players by packageName and treats a matched player as unchanged while its
 * appName stays equal.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.velbevel.devplayer.models.ExternalPlayerModelClass

/** The change from the shown players (oldList) to newList; a player is its package. */
class ExternalPlayerDiffCallback(
    private val newList: ArrayList<ExternalPlayerModelClass>,
    private val oldList: ArrayList<ExternalPlayerModelClass>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
    /**
     * The constructor takes newList first, so callers must pass the lists in that order.
     */
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
        oldList[oldPosition].packageName == newList[newPosition].packageName
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
        oldList[oldPosition].appName == newList[newPosition].appName
}
