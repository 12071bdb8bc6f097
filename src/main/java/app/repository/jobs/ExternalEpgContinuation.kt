package app.repository.jobs

import com.velbevel.devplayer.models.StreamDataModel

class ExternalEpgContinuation(
    private val repository: AppRepository,
    private val index: Int,
    private val streamModel: StreamDataModel
) {
    /**
     * Returns the imported guide of this stream (AppRepository.getExternalEpg) unchanged, as Any?.
     */
    suspend fun invoke(): Any? {
        return this.repository.getExternalEpg(this.streamModel, this.index)
    }
}
