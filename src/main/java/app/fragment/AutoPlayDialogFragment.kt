/*
 * Shows a full-screen countdown dialog that cannot be cancelled. Its round button fills as an
 * AutoPlayViewModel reports progress, and when the count ends the hosting activity is told to
 * play. onCreate reads the title argument and gets the ViewModel. onViewCreated binds views
 * through findCachedView, wires clicks and LiveData observers, and only then starts the progress
 * task. The activity, cast to AutoPlayListener, gets onPlayNow from a click or from the finished
 * flag, and onCancelAutoPlay from the cancel text.
 */
package app.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.recording.AppUtils
import com.velbevel.devplayer.utils.fabbutton.FabButton
import com.velbevel.devplayer.viewmodels.AutoPlayViewModel
import com.velbevel.hulktv.R

class AutoPlayDialogFragment : DialogFragment() {

    companion object {
        const val ZERO = 0
    }

    /**
     * Views by resource id. Only views that were found are stored, so a failed lookup is tried
     * again next time.
     */
    val viewCache = mutableMapOf<Int, View>()

    interface AutoPlayListener {
        fun onPlayNow()
        fun onCancelAutoPlay()
    }


    var title: String = ""
    @JvmField
    var listener: AutoPlayListener? = null
    var handler: Handler? = null
    var viewModel: AutoPlayViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the key are missing, the title stays empty rather than null.
        title = arguments?.getString("title") ?: ""
        // The ViewModel is scoped to this fragment, so its progress state lasts as long as the
        // fragment's ViewModel store, not just the current view.
        viewModel = ViewModelProvider(this)[AutoPlayViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.auto_play_dialog_layout, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        resumeHook()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views of the destroyed layout so that a recreated view is not given stale
        // references.
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        handler = Handler(Looper.getMainLooper())
        // The hosting activity must implement AutoPlayListener; any other activity makes this cast
        // throw ClassCastException.
        activity?.let { listener = it as AutoPlayListener }

        (findCachedView(R.id.tvTitle) as TextView?)?.apply { text = title }
        (findCachedView(R.id.ll_fab) as LinearLayout?)?.requestFocus()
        (findCachedView(R.id.fabButton) as FabButton?)?.apply {
            circleImageView.setShowShadow(false)
            invalidate()
        }
        (findCachedView(R.id.fabButton) as FabButton?)?.let { button ->
            val circle = button.circleImageView
            circle.animating = true
            circle.animator.setFloatValues(circle.animationFrom, circle.animationTo)
            circle.animator.start()
        }
        (findCachedView(R.id.fabButton) as FabButton?)?.setProgress(AppUtils.toProgressValue(ZERO))
        (findCachedView(R.id.ll_fab) as LinearLayout?)?.setOnClickListener { listener?.onPlayNow() }
        (findCachedView(R.id.fabButton) as FabButton?)?.setOnClickListener { listener?.onPlayNow() }
        (findCachedView(R.id.cancelAutoPlay) as TextView?)?.setOnClickListener {
            AppUtils.hideKeyboard(requireContext(), it)
            listener?.onCancelAutoPlay()
        }

        // The observers are tied to the view lifecycle, so they stop when the view is destroyed. A
        // finished value of null or false does nothing.
        viewModel?.apply {
            finished.observe(viewLifecycleOwner) { finished ->
                if (finished == true) {
                    listener?.onPlayNow()
                }
            }
            progress.observe(viewLifecycleOwner) { progressValue ->
                (findCachedView(R.id.fabButton) as FabButton?)?.setProgress(progressValue)
            }
        }
        // Start ViewModel-held progress task
        viewModel?.startProgress()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved for this dialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        // With the line above, this means neither a back press nor a touch outside closes the
        // dialog.
        isCancelable = false
        // This is requested here, before the dialog gets its content, because a window feature
        // cannot be requested after that.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    fun resumeHook() {
    }

    fun findCachedView(id: Int): View? {
        if (viewCache.containsKey(id)) return viewCache[id]
        val view = view?.findViewById<View>(id) ?: return null
        viewCache[id] = view
        return view
    }
}
