package app.repository.jobs

import com.velbevel.devplayer.models.StreamDataModel

class ExternalEpgContinuation(
    private val repository: AppRepository,
    private val index: Int,
    private val streamModel: StreamDataModel
) {
    /**
     * Returns the result of epgDao.getExternalEPG for this index and stream unchanged, as Any?.
     */
    suspend fun invoke(): Any? {
        return this.repository.epgDao.getExternalEPG(this.index, this.streamModel)
    }
}
