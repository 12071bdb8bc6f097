package tasks

import com.velbevel.devplayer.activities.ImportActivity

/**
 * Posted by ImportActivity.postUiUpdate on each progress report (kind 1). Once the step that this
 * pass of onCreate requested has completed, the screen is created again, so that onCreate starts
 * the next step (the view model stays).
 */
class UiRunnable(val activity: ImportActivity, val kind: Int) : Runnable {
    override fun run() {
        val viewModel = activity.importViewModel
        if (viewModel.requestCount > 0 && viewModel.completedCount == viewModel.requestCount) {
            activity.recreate()
        }
    }
}
