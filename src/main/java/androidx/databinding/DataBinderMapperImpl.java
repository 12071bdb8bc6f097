package androidx.databinding;

import android.view.View;

import app.databinding.StreamLayoutBinding;

import com.velbevel.hulktv.R;

/**
 * What the data-binding generator writes into an app (no generator runs in this build): the
 * binding class of each layout that has one.
 */
public class DataBinderMapperImpl {
    public Object getDataBinder(View view, int layoutId) {
        return layoutId == R.layout.stream_layout ? new StreamLayoutBinding(view) : null;
    }
}
