package app.network

import retrofit2.Response

/** Told of an ExecutorCall's answer on the call's executor (TaskRunnable's default kind). */
interface ResponseCallback {
    fun onResponse(call: ExecutorCallAdapter.ExecutorCall, response: Response<*>)

    fun onFailure(call: ExecutorCallAdapter.ExecutorCall, t: Throwable)
}
