package app.repository.jobs

class ParentalControlContinuation(private val repository: AppRepository, private val categoryId: String, private val isEnabled: Boolean) {
    /**
     * Returns the parental control store's categories for this id and flag unchanged, as Any?.
     */
    suspend fun invoke(): Any? {
        return repository.parentalControlDao.getCategories(categoryId, isEnabled)
    }
}
