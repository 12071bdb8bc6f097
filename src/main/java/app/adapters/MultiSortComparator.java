/*
 * Comparator whose mode, fixed at construction, selects one of five orderings: three on category
 * names, one on folder names and one on float values. Name comparisons ignore case. compare casts
 * both arguments to the mode's type, so mixing item types throws ClassCastException.
 */
package app.adapters;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.ndplayer.models.FolderModel;
import app.sorting.SortedItems;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Multi-purpose sort comparator; behaviour selected by mode.
public final class MultiSortComparator implements Comparator {

    public final int mode;

    public MultiSortComparator(int mode) {
        this.mode = mode;
    }

    // Folders: descending by folder name.
    public static final MultiSortComparator FOLDER_NAME = new MultiSortComparator(3);

    // Categories: ascending by name.
    public static final MultiSortComparator CATEGORY_NAME = new MultiSortComparator(0);

    // Categories: ascending by name.
    public static final MultiSortComparator CATEGORY_NAME_ALT = new MultiSortComparator(1);

    // Categories: descending by name (reverse order arguments).
    public static final MultiSortComparator CATEGORY_NAME_REVERSE = new MultiSortComparator(2);

    // Ascending by the items' float value.
    public static final MultiSortComparator VALUE_ASC = new MultiSortComparator(4);

    @Override
    public final int compare(Object o1, Object o2) {
        switch (mode) {
            case 0 : {
                CategoryModel m1 = (CategoryModel) o1;
                CategoryModel m2 = (CategoryModel) o2;
                String n1 = m1.categoryName;
                String l1 = n1 == null ? "" : n1;
                String n2 = m2.categoryName;
                // A null name compares as "", so ascending order puts unnamed categories first:
                // null against "apple" gives a negative result.
                return StringsKt.compareTo(l1, n2 != null ? n2 : "", true);
            }
            case 1 : {
                CategoryModel m3 = (CategoryModel) o1;
                CategoryModel m4 = (CategoryModel) o2;
                String n3 = m3.categoryName;
                String l2 = n3 == null ? "" : n3;
                String n4 = m4.categoryName;
                // Gives the same ordering as mode 0.
                return StringsKt.compareTo(l2, n4 != null ? n4 : "", true);
            }
            case 2 : {
                CategoryModel m5 = (CategoryModel) o1;
                CategoryModel m6 = (CategoryModel) o2;
                // The name is read from the second argument first, which swaps the order to
                // descending.
                String n5 = m6.categoryName;
                String l3 = n5 == null ? "" : n5;
                String n6 = m5.categoryName;
                return StringsKt.compareTo(l3, n6 != null ? n6 : "", true);
            }
            case 3 : {
                FolderModel f1 = (FolderModel) o1;
                FolderModel f2 = (FolderModel) o2;
                // Both folder models must be non-null, and their names are passed without a null
                // substitute.
                Intrinsics.checkNotNullParameter(f1, "rhs");
                Intrinsics.checkNotNullParameter(f2, "lhs");
                return StringsKt.compareTo(f2.folderName, f1.folderName, true);
            }
            default : {
                SortedItems.SortableItem a = (SortedItems.SortableItem) o1;
                SortedItems.SortableItem b = (SortedItems.SortableItem) o2;
                // Float.compare places NaN above every number and -0.0 below 0.0, so NaN values
                // sort last.
                return Float.compare(a.value, b.value);
            }
        }
    }
}
