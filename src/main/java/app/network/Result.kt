package app.network

/** What a repository call gives back: the data, a failure, or the new base url of a redirect. */
sealed class Result<out T> {
    class Success<T>(val data: T) : Result<T>()
    class Error(val error: Failure?) : Result<Nothing>()
    class Redirection(val url: String) : Result<Nothing>()
}
