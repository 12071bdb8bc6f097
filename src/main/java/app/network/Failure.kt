package app.network

/** Why a call to the panel failed. */
sealed class Failure(val message: String?) {
    /** A 2xx answer without a body. */
    object EmptyBody : Failure("empty body")
    /** The server answered with this HTTP code. */
    class ServerError(val code: Int, message: String?) : Failure(message)
    /** The server could not be reached or its answer not read. */
    class NetworkError(message: String?) : Failure(message)
}
