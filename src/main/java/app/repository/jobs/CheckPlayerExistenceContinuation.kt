package app.repository.jobs

class CheckPlayerExistenceContinuation(
    private val repository: ExternalPlayerRepository,
    private val packageName: String
) {

    /**
     * Returns the DAO's Int result for this package name unchanged.
     */
    suspend fun invoke(): Int {
        return this.repository.dao.checkPlayerExistences(packageName)
    }
}
