package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, which no registry this
 * build reaches serves): inflate, the member the app calls. As in the library, the layout is
 * inflated and the app's DataBinderMapperImpl (what the data-binding generator writes into an app)
 * gives its binding.
 */
public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        return (T) new DataBinderMapperImpl().getDataBinder(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root, layoutId);
    }
}
