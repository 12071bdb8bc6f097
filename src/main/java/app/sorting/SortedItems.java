package app.sorting;

/**
 * Own stand-in for ExoPlayer's package-private SlidingPercentile.Sample, the item that
 * CategoryComparator (kind 3, by index) and MultiSortComparator (default, by value) order.
 */
public final class SortedItems {
    public static final class SortableItem {
        public int index;
        public float value;
    }
}
