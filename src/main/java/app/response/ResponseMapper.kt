package app.response

import app.network.Failure
import retrofit2.HttpException

/** Maps what went wrong in a call to the panel to a Failure. */
class ResponseMapper {
    fun mapError(throwable: Throwable): Failure = Failure.NetworkError(throwable.message)

    fun mapResponse(exception: HttpException): Failure = Failure.ServerError(exception.code(), exception.message())
}
