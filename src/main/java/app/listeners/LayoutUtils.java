package app.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LayoutUtils {

    /**
     * Sets a new linear layout manager built from the given orientation and reverse flag,
     * replacing any layout manager already set.
     */
    public static void setupLayoutManager(int orientation, boolean reverseLayout, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout));
    }

    /** The same linear layout manager, under the name the stream browser calls it by. */
    public static void setupLinearLayout(int orientation, boolean reverseLayout, RecyclerView recyclerView) {
        setupLayoutManager(orientation, reverseLayout, recyclerView);
    }
}
