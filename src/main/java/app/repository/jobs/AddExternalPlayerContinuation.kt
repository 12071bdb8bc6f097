package app.repository.jobs

class AddExternalPlayerContinuation(
    private val repository: ExternalPlayerRepository,
    private val playerName: String,
    private val packageName: String
) {
    /**
     * Passes the name and package straight to the DAO and returns nothing.
     */
    suspend fun invoke() {
        this.repository.dao.addExternalPlayer(playerName, packageName)
    }
}
