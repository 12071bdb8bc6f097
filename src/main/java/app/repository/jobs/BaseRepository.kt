/*
 * Wraps Retrofit calls into Result values. execute runs the caller's request on the platform
 * dispatcher and passes the Response to resolveResponse, which sorts it by HTTP code into success,
 * empty body, redirect or mapped HTTP error. Anything thrown on the way becomes a Result.Error
 * through responseMapper. A redirect also stores the new base url in the app preferences.
 */
package app.repository.jobs

import app.dispatch.DispatcherProvider
import app.network.Failure
import app.network.Result
import app.reporting.CrashReporter
import app.response.ResponseMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

open class BaseRepository(val responseMapper: ResponseMapper, val dispatchers: DispatcherProvider) {


    suspend fun <Input> execute(apiLogic: suspend () -> Response<Input>): Result<Input> {
        // Runs the call and its mapping on dispatchers.platformDispatcher, so callers need not
        // switch threads.
        return withContext(dispatchers.platformDispatcher) {
            // CancellationException is a subclass of Exception, so its catch must stay ahead of
            // the generic one; otherwise cancellation would be logged and returned as an error.
            // Exceptions from resolveResponse land here too.
            try {
                val input = apiLogic()
                resolveResponse(input)
            } catch (e: java.lang.OutOfMemoryError) {
                e.printStackTrace()
                e.message
                Result.Error(responseMapper.mapError(e))
            } catch (e: CancellationException) {
                // A cancelled caller stops here rather than getting an error result.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReporter.logException(e, "Api Exception")
                Result.Error(responseMapper.mapError(e))
            }
        }
    }


    private fun <Input : Any?> resolveResponse(data: Response<Input>): Result<Input> {
        val code = data.raw().code
        // Any 2xx counts as success; a 2xx with no body, such as a 204, becomes Failure.EmptyBody.
        if (code in 200..299) {
            val responseObject = data.body()
            return if (responseObject != null) {
                Result.Success(responseObject)
            } else {
                Result.Error(Failure.EmptyBody)
            }
        } else if (code in 301..302) {
            val header = data.raw().header("Location", null)
            if (header != null) {
                // The redirect target is cut at the API path to get the new base url
                val strArr: Array<String> = header.split(Regex("/player_api.php")).toTypedArray()

                // strArr[0] is the text before the first match, or the whole header when there is
                // no match.
                app.parental.AppPreferences.editor?.putString("url", strArr[0])
                app.parental.AppPreferences.editor?.apply()
                return Result.Redirection(strArr[0])
            }
        }
        return Result.Error(responseMapper.mapResponse(HttpException(data)))
    }
}
