package app.repository.jobs

class ExternalPlayerListContinuation(private val repository: ExternalPlayerRepository) {

    /**
     * Returns the DAO's player list unchanged, typed as Any?.
     */
    suspend fun invoke(): Any? {
        return this.repository.dao.getExternalPlayerList()
    }
}
