/*
 * Long-press listener shared by two adapters: the action number picks either the user-list menu or
 * a folder-details dialog, and target and payload are cast to that case's adapter and model on
 * each long press. Both paths return true, which tells Android the long press was consumed, so the
 * row's ordinary click listener does not also fire.
 */
package app.adapters;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevel.devplayer.models.MultiUserDBModel;
import com.velbevel.hulktv.R;
import com.velbevel.ndplayer.models.FolderModel;

import java.io.File;

import app.browser.FolderAdapter;
import app.recording.DialogClickListener;
import app.storage.FileUtils;
import kotlin.jvm.internal.Intrinsics;

// Shared long-click listener; the action index selects what a long press does.
public final class AdapterLongClickListener implements View.OnLongClickListener {

    public final int action;
    public final Object target;
    public final Object payload;

    /**
     * Unlike in the click listeners, the host is typed as a RecyclerView adapter; its concrete
     * class is still checked only by the cast in onLongClick.
     */
    public AdapterLongClickListener(RecyclerView.Adapter<?> host, Object payload, int action) {
        this.action = action;
        this.target = host;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (action) {
            case 0: {
                MultiUserAdapter host =
                        (MultiUserAdapter) target;
                MultiUserDBModel user =
                        (MultiUserDBModel) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(user, "$model");
                // The pressed view is passed on so the menu can be placed against the row that was
                // pressed.
                Intrinsics.checkNotNullExpressionValue(v, "it");
                host.showUserOptions(v, user);
                return true;
            }
            default: {
                FolderAdapter host =
                        (FolderAdapter) target;
                FolderModel folderModel =
                        (FolderModel) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(folderModel, "$model");
                // Shows a dialog with the folder's details.
                if (host.context != null) {
                    try {
                        Dialog dialog = new Dialog(host.context);
                        Window window = dialog.getWindow();
                        // The window can be null, so the animation style is set only when both the
                        // window and its attributes exist.
                        WindowManager.LayoutParams windowAttributes = null;
                        if (window != null) {
                            windowAttributes = window.getAttributes();
                        }
                        if (windowAttributes != null) {
                            windowAttributes.windowAnimations = R.style.DialogAnimationBottomToTop;
                        }
                        // Requested before setContentView, or the platform throws.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.folder_info_alert);
                        // Only outside touches are disabled; the dialog's other cancel behaviour
                        // is left as it is.
                        dialog.setCanceledOnTouchOutside(false);
                        // Views are looked up only when the dialog has a window; otherwise nothing
                        // is filled in or shown.
                        if (dialog.getWindow() != null) {
                            TextView tvFolderName = dialog.findViewById(R.id.tv_folder_name);
                            TextView tvPathName = dialog.findViewById(R.id.tv_path);
                            TextView tvSize = dialog.findViewById(R.id.tv_size);
                            TextView tvTotal = dialog.findViewById(R.id.tv_count);
                            TextView tvCreatedDate = dialog.findViewById(R.id.tv_folder_time);
                            Button btnOk = dialog.findViewById(R.id.btn_ok);
                            tvPathName.setText(folderModel.folderPath);
                            tvFolderName.setText(folderModel.folderName);
                            // With a count of 12, for example, this reads "12 Media files".
                            tvTotal.setText(folderModel.mediaCount + " Media files");
                            // The size is measured from the folder on disk, not taken from the
                            // model, and is shown twice: formatted, then as the raw byte count in
                            // parentheses.
                            long sizeLong = FileUtils.getFolderSize(new File(folderModel.folderPath));
                            tvSize.setText(FileUtils.formatSize(sizeLong) + " (" + sizeLong + " bytes)");
                            tvCreatedDate.setText(FileUtils.getModifiedDate(folderModel.folderPath));
                            btnOk.setOnClickListener(new DialogClickListener(dialog, 2));
                            Window window2 = dialog.getWindow();
                            if (window2 != null) {
                                // Only the layout's own background shows.
                                window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }
                            dialog.show();
                        }
                    } catch (Exception e) {
                        // Any failure while building or filling the dialog, such as a view id
                        // missing from the layout, is printed and swallowed, so the long press
                        // doesn't crash the list.
                        e.printStackTrace();
                    }
                }
                // Returned whether or not a dialog appeared, including when the context is null or
                // an exception was caught.
                return true;
            }
        }
    }
}
