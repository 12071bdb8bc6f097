package app.repository.jobs

class ParentalControlContinuation(private val repository: AppRepository, private val categoryId: String, private val isEnabled: Boolean) {
    /**
     * Returns categoryDao's result for this category id and flag unchanged, as Any?.
     */
    suspend fun invoke(): Any? {
        return repository.categoryDao.getParentalControlCategory(categoryId, isEnabled)
    }
}
