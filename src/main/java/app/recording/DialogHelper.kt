/*
 * Builds and shows the app's modal dialogs: sort order, recording start, yes/no confirmation,
 * category picker, programme guide list and exit prompt. Each method creates a title-less Dialog
 * with a bottom-to-top animation, inflates a layout, and wires its buttons to separate listener
 * classes that are handed the dialog so they can close it. Focus listeners are attached to buttons
 * for remote or keyboard navigation. The chosen sort order is read through SortOrderHelper and
 * handed to SortConfirmListener together with the caller's callback. Any exception while building
 * is printed, and that dialog is not shown.
 */
package app.recording

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ActionClickListener
import app.adapters.CategoryListAdapter
import app.adapters.EpgListingAdapter
import app.adapters.OptionClickListener
import app.callbacks.ClearConfirmCallback
import app.callbacks.RefreshCallback
import app.listeners.ButtonDismissListener
import app.parental.AppPrefs
import app.parental.SortOrderHelper
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.hulktv.R

object DialogHelper {

    /**
     * Opens the sort picker for a content type, preselects the saved order and shows only the
     * options that fit the type. Saved codes map as follows: "1" top added, "2" A to Z, "3" Z to
     * A, "4" channel ascending and "5" channel descending. Any other value, including null,
     * selects Default. For example, type "live" with a saved "2" shows all six options with A to Z
     * checked.
     */
    @JvmStatic
    fun showSortDialog(context: Context, type: String, callback: RefreshCallback) {
        try {
            val dialog = Dialog(context)
            // requestWindowFeature must run before setContentView, which is why the title is
            // removed before the layout is set; the animation is applied through the window
            // attributes.
            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.sort_alert_box)
            val window = dialog.window
            dialog.setCanceledOnTouchOutside(false)
            // Everything below runs only when the dialog has a window, so a null window means
            // nothing is wired or shown. Inside this block, setBackgroundDrawable acts on that
            // window.
            window?.run {
                val radioGroup = dialog.findViewById<RadioGroup>(R.id.rg_radiogroup)
                val button_confirm = dialog.findViewById<Button>(R.id.btn_positive)
                val button_cancel = dialog.findViewById<Button>(R.id.btn_negative)

                val rb_Default = dialog.findViewById<RadioButton>(R.id.rb_Default)
                val rb_top_added = dialog.findViewById<RadioButton>(R.id.rb_top_added)
                val rb_ascending = dialog.findViewById<RadioButton>(R.id.rb_channel_asc)
                val rb_descending = dialog.findViewById<RadioButton>(R.id.rb_channel_desc)
                val rb_AToZ = dialog.findViewById<RadioButton>(R.id.rb_atoz)
                val rb_ZToA = dialog.findViewById<RadioButton>(R.id.rb_ztoa)

                button_confirm.onFocusChangeListener = ButtonFocusListener(button_confirm, context)
                button_cancel.onFocusChangeListener = ButtonFocusListener(button_cancel, context)
                // Every radio button gets the same focus factor of 1.09f, so all options behave
                // alike under focus.
                rb_Default.onFocusChangeListener = RadioFocusListener(rb_Default, 1.09f)
                rb_top_added.onFocusChangeListener = RadioFocusListener(rb_top_added, 1.09f)
                rb_AToZ.onFocusChangeListener = RadioFocusListener(rb_AToZ, 1.09f)
                rb_ZToA.onFocusChangeListener = RadioFocusListener(rb_ZToA, 1.09f)
                rb_ascending.onFocusChangeListener = RadioFocusListener(rb_ascending, 1.09f)
                rb_descending.onFocusChangeListener = RadioFocusListener(rb_descending, 1.09f)

                // The channel ascending and descending options start hidden, and only the "live"
                // and "radio" branches below make them visible again.
                rb_ascending.visibility = View.GONE
                rb_descending.visibility = View.GONE

                // The saved order is applied before the visibility rules, so a checked button can
                // still be hidden afterwards.
                when (SortOrderHelper.getSortOrder(type)) {
                    "1" -> rb_top_added.isChecked = true
                    "2" -> rb_AToZ.isChecked = true
                    "3" -> rb_ZToA.isChecked = true
                    "4" -> rb_ascending.isChecked = true
                    "5" -> rb_descending.isChecked = true
                    else -> rb_Default.isChecked = true
                }
                // The three category types hide "top added". "live" and "radio" show top added
                // plus both channel orders. Any other type keeps the channel orders hidden and
                // leaves top added as the layout has it.
                when (type) {
                    "live_category" -> rb_top_added.visibility = View.GONE
                    "live" -> {
                        rb_top_added.visibility = View.VISIBLE
                        rb_ascending.visibility = View.VISIBLE
                        rb_descending.visibility = View.VISIBLE
                    }

                    "movie_category" -> rb_top_added.visibility = View.GONE
                    "series_category" -> rb_top_added.visibility = View.GONE
                    "radio" -> {
                        rb_top_added.visibility = View.VISIBLE
                        rb_ascending.visibility = View.VISIBLE
                        rb_descending.visibility = View.VISIBLE
                    }

                    else -> {
                        rb_ascending.visibility = View.GONE
                        rb_descending.visibility = View.GONE
                    }
                }
                // This check runs after the type switch, so an m3u login hides "top added" even
                // for "live" or "radio". A missing preference counts as the default login type, so
                // the option stays.
                if (AppPrefs.preferences?.getString("login_type", "xtream code api") == "xtream code m3u") {
                    rb_top_added.visibility = View.GONE
                }

                button_cancel.setOnClickListener(ButtonDismissListener(dialog, 1))

                // The listener receives the radio group itself rather than a snapshot, so the
                // selection is whatever is checked at the moment Confirm is pressed.
                button_confirm.setOnClickListener(
                    SortConfirmListener(
                        radioGroup, type, callback, dialog
                    )
                )

                // The default window background is replaced with a transparent one before showing.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Start passes the file name field, the duration field, the model and the dialog to
     * RecordingStartListener.
     */
    fun showRecordingDialog(context: Context, model: StreamDataModel) {
        try {
            val dialog = Dialog(context)
            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.recording_confirmaton_dialog)
            // No fields are prefilled here. Whatever the user types is read later by
            // RecordingStartListener from the EditText references it holds.
            val btnPositive = dialog.findViewById<Button>(R.id.btn_positive)
            val btnDismiss = dialog.findViewById<Button>(R.id.btn_negative)
            val etDuration = dialog.findViewById<EditText>(R.id.et_duration)
            val etFileName = dialog.findViewById<EditText>(R.id.et_file_name)
            // The positive button's label is overridden in code with the "start" string, whatever
            // the layout says.
            btnPositive.text = context.getString(R.string.start)
            btnPositive.setOnClickListener( RecordingStartListener(etFileName,etDuration,context,model,dialog))
            btnDismiss.setOnClickListener(ButtonDismissListener(dialog,1))
            btnPositive.onFocusChangeListener = ButtonFocusListener(btnPositive, context)
            btnDismiss.onFocusChangeListener = ButtonFocusListener(btnDismiss, context)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a yes/no dialog that cannot be dismissed by touching outside. Yes goes to
     * ConfirmClickListener and No to ActionClickListener, and both receive the same callback and
     * dialog.
     */
    fun showConfirmationDialog(
        context: Context, userName: String?, message: String?, callback: ClearConfirmCallback
    ) {
        try {
            val confirmationDialog = Dialog(context)
            confirmationDialog.window?.attributes?.windowAnimations =
                R.style.DialogAnimationBottomToTop
            confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            confirmationDialog.setContentView(R.layout.confirmation_dialog)
            val window = confirmationDialog.window
            confirmationDialog.setCanceledOnTouchOutside(false)
            window?.run {
                val descriptionView =
                    confirmationDialog.findViewById<TextView>(R.id.tv_description)
                val titleView = confirmationDialog.findViewById<TextView>(R.id.tv_title)
                // A null or empty title or message leaves the layout's own text in place, so
                // callers can pass null to keep the defaults.
                if (!userName.isNullOrEmpty()) {
                    titleView?.text = userName
                }
                if (!message.isNullOrEmpty()) {
                    descriptionView?.text = message
                }
                val yesButton = confirmationDialog.findViewById<Button>(R.id.btn_yes)
                yesButton.setOnClickListener(ConfirmClickListener(callback, confirmationDialog, 1))
                val noButton = confirmationDialog.findViewById<Button>(R.id.btn_no)
                noButton.setOnClickListener(ActionClickListener(callback, confirmationDialog, 7))

                yesButton.onFocusChangeListener = ButtonFocusListener(yesButton, context)
                noButton.onFocusChangeListener = ButtonFocusListener(noButton, context)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                confirmationDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a full-screen category list in a dialog built by createDialog. The caller's listener
     * is wrapped so that a tap forwards the category and then closes the dialog.
     */
    @JvmStatic
    fun showCategoryDialog(
        activity: Activity,
        subCategories: ArrayList<CategoryModel>,
        selectedCategory: CategoryModel?,
        listener: CategoryListAdapter.OnCategoryClickListener
    ) {
        try {
            val dialog = createDialog(activity, R.layout.show_category_dialog)
            val ivCancel = dialog.findViewById<ImageView>(R.id.ivCancel)
            val catRecyclerview = dialog.findViewById<RecyclerView>(R.id.recyclerView)
            val llm = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            catRecyclerview?.layoutManager = llm
            catRecyclerview?.adapter = CategoryListAdapter(
                subCategories,
                activity,
                selectedCategory,
                catRecyclerview,
                null,
                object : CategoryListAdapter.OnCategoryClickListener {
                    // The caller is notified first and the dialog is closed afterwards, so the
                    // listener runs while the dialog is still showing.
                    override fun onCategoryClick(category: CategoryModel) {
                        listener.onCategoryClick(category)
                        dialog.dismiss()
                    }
                }
            )
            ivCancel.setOnClickListener(ButtonDismissListener(dialog, 3))
            // The window is stretched to full screen, and the overlay colour replaces the
            // transparent background that createDialog set.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(activity,R.color.colorOverlay)))

            // Showing is skipped while the activity is finishing, so no dialog window is attached
            // to an activity that is going away.
            if (!activity.isFinishing) dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the programme listing in the same full-screen layout the category picker uses, with an
     * EpgListingAdapter in place of the category adapter. If the dialog has no window, nothing is
     * set up or shown.
     */
    fun showEpgDialog(context: Context, epgList: List<EpgListing>) {
        try {
            val dialog = Dialog(context)
            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.show_category_dialog)
            val window = dialog.window
            if (window != null) {
                val ivCancel = dialog.findViewById<ImageView>(R.id.ivCancel)
                val catRecyclerview = dialog.findViewById<RecyclerView>(R.id.recyclerView)
                catRecyclerview?.layoutManager =
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                val epgAdapter = EpgListingAdapter(context, epgList, false)
                catRecyclerview?.adapter = epgAdapter
                ivCancel.setOnClickListener(ButtonDismissListener(dialog, 0))

                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context,R.color.colorOverlay)))

                dialog.show()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the exit prompt, with the labels set to the yes/no strings. Yes goes to
     * OptionClickListener with the activity, and No only dismisses.
     */
    fun showExitDialog(activity: Activity) {
        try {
            val confirmationDialog = Dialog(activity)
            confirmationDialog.window?.attributes?.windowAnimations =
                R.style.DialogAnimationBottomToTop
            confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            confirmationDialog.setContentView(R.layout.exit_alert)
            confirmationDialog.setCanceledOnTouchOutside(false)
            val window = confirmationDialog.window
            if (window != null) {
                val yesButton = confirmationDialog.findViewById<Button>(R.id.btn_positive)

                yesButton?.text = activity.getString(R.string.yes)
                yesButton.setOnClickListener(OptionClickListener(confirmationDialog, activity, 6))
                val noButton = confirmationDialog.findViewById<Button>(R.id.btn_negative)
                noButton?.text = activity.getString(R.string.no)
                noButton.setOnClickListener(ButtonDismissListener(confirmationDialog, 1))

                yesButton.onFocusChangeListener = ButtonFocusListener(yesButton, activity)
                noButton.onFocusChangeListener = ButtonFocusListener(noButton, activity)

                // Televisions and tablets get a full-screen dialog over the overlay colour. Other
                // devices keep the layout's size with a transparent background.
                if (AppUtils.isTelevision(activity) || AppUtils.isTablet(activity)) {
                    window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(activity,R.color.colorOverlay)))
                } else {
                    window.setBackgroundDrawable((ColorDrawable(Color.TRANSPARENT)))
                }
                // Returning before show leaves the built dialog unused when the activity is
                // already finishing.
                if (activity.isFinishing) return
                confirmationDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns a configured but unshown dialog. The caller finds views, attaches listeners and
     * calls show. The background is transparent, and the status bar is flagged translucent.
     */
    @JvmStatic
    fun createDialog(context: Context, layoutResId: Int): Dialog {
        return Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(layoutResId)
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
        }
    }

    // Compares the encoded package name with the value stored under "app_sorting"
    fun isValidPackage(): Boolean {
        try {
            // Dots are stripped from the package name before encoding, and only the encoded form
            // is compared.
            val encoded = PlaylistManager.encodeValue(
                "com.velbevel.hulktv".replace(".", "")
            )
            val prefs = AppPrefs.preferences
            // The same fallback is used whether the key is missing or the preferences object
            // itself is null.
            val savedValue = prefs?.getString("app_sorting","315134522315451882112112022")
                ?: "315134522315451882112112022"

            return encoded == savedValue
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when encoding or reading preferences throws, in which case the check
        // reports true.
        return true
    }
}
