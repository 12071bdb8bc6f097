package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.listeners.ActivityClickListener
import app.listeners.CallbackDispatcher
import app.listeners.ObserverAdapter
import app.listeners.ResultObserver
import app.menu.StreamOptionsMenu
import app.recording.AppUtils
import app.recording.ButtonFocusListener
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.devplayer.viewmodels.LogViewModel
import com.velbevel.hulktv.R

/**
 * The Xtream-codes log-in form (EnterActivity): name, user, password and server. A log-in that the
 * server accepts adds the profile; the listeners then route to the profile list.
 */
class EnterFragment : HiltEnterFragment() {

    /** Through the fragment's default factory and creation extras (Hilt's view-model factory). */
    private val viewModel: LogViewModel by lazy { ViewModelProvider(this).get(LogViewModel::class.java) }

    /** The password field shows its text (ActivityClickListener 16 toggles it). */
    @JvmField
    var passwordVisible = false

    /** The stream options menu that the components hand the form (FragmentComponent). */
    @JvmField
    var streamOptionsMenu: StreamOptionsMenu? = null

    private val viewCache = HashMap<Int, View?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.activity_nigol, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCache.clear()
        val positive = findViewCached(R.id.btn_positive) as Button?
        val negative = findViewCached(R.id.btn_negative) as Button?
        positive?.text = getString(R.string.add_user)
        negative?.text = getString(R.string.cancel)
        findViewCached(R.id.buttonVpn)?.visibility = View.GONE
        positive?.onFocusChangeListener = ButtonFocusListener(positive, requireContext())
        negative?.onFocusChangeListener = ButtonFocusListener(negative, requireContext())
        findViewCached(R.id.ic_eyes)?.setOnClickListener(ActivityClickListener(this, 16))
        negative?.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        positive?.setOnClickListener { submit() }

        viewModel.loggedIn.observe(viewLifecycleOwner, CallbackDispatcher(this, 9))
        viewModel.loading.observe(viewLifecycleOwner, ResultObserver(this, 9))
        viewModel.errorCode.observe(viewLifecycleOwner, ObserverAdapter(this, 10))
    }

    /**
     * The first empty field (name, user, password, server) or a server without a url is flagged
     * through errorCode; else the log-in runs and adds the profile.
     */
    private fun submit() {
        val fields = listOf(R.id.et_name, R.id.et_p1, R.id.et_p2, R.id.et_p3)
            .map { (findViewCached(it) as EditText?)?.text?.toString()?.trim() ?: "" }
        val empty = fields.indexOfFirst { it.isEmpty() }
        if (empty >= 0) {
            viewModel.errorCode.value = empty
            return
        }
        if (AppUtils.extractUrls(fields[3]).isEmpty()) {
            viewModel.errorCode.value = 4
            return
        }
        viewModel.user = MultiUserDBModel().apply {
            name = fields[0]
            p1 = fields[1]
            p2 = fields[2]
            p3 = AppUtils.splitCredentials(fields[3]).joinToString(",") { AppUtils.normalizeUrl(it) }
        }
        viewModel.loading.value = true
        viewModel.log(true)
    }

    /** Marks a field: the "required" error when asked, a shake, and the focus. */
    fun requestFieldFocus(editText: EditText?, setError: Boolean) {
        if (setError) editText?.error = getString(R.string.required)
        editText?.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.shake))
        editText?.requestFocus()
    }

    /** The view with this id in the form, looked up once and then kept. */
    fun findViewCached(id: Int): View? = viewCache.getOrPut(id) { view?.findViewById(id) }

    fun findCachedViewById(id: Int): View? = findViewCached(id)

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
