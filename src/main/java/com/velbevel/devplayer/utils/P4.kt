package com.velbevel.devplayer.utils

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * One worker of the chain P4 -> P3 -> P5Json that AppActivity enqueues at every start.
 */
class P4(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = Result.success()
}
