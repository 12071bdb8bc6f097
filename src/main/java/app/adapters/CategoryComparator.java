/*
 * Orders lists of categories, folders or sortable items, with four orderings in one class chosen
 * by the kind passed to the constructor and fixed for the instance. compare switches on that kind,
 * casts both arguments to the type that ordering expects, and returns the result straight to the
 * sort. Pairing an instance with a list of the wrong element type therefore fails with a
 * ClassCastException.
 */
package app.adapters;

import app.sorting.SortedItems;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.ndplayer.models.FolderModel;

import java.util.Comparator;

import kotlin.text.StringsKt;

public final class CategoryComparator implements Comparator {
    public static final CategoryComparator CATEGORY_NAME_DESC = new CategoryComparator(0);
    public static final CategoryComparator CATEGORY_NAME_ASC = new CategoryComparator(1);
    public static final CategoryComparator FOLDER_NAME_ASC = new CategoryComparator(2);
    public static final CategoryComparator INDEX_ASC = new CategoryComparator(3);
    /**
     * Selects the ordering: 0 and 1 compare category names, 2 compares folder names, and 3 or any
     * other value falls through to the index comparison.
     */
    public final int kind;

    public CategoryComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int comparatorKind = this.kind;
        String empty = "";
        switch (comparatorKind) {
            // Descending, case-insensitive order: the second name is compared to the first. For
            // first "a" and second "B" the result is positive, so "B" sorts ahead. A null name
            // counts as empty and so sorts last.
            case 0:
                {
                    CategoryModel first = (CategoryModel) obj;
                    String secondName = ((CategoryModel) obj2).categoryName;
                    String name = secondName == null ? "" : secondName;
                    String firstName = first.categoryName;
                    return StringsKt.compareTo(name, firstName != null ? firstName : empty, true);
                }
            case 1:
                {
                    CategoryModel first = (CategoryModel) obj;
                    CategoryModel second = (CategoryModel) obj2;
                    String firstName = first.categoryName;
                    String name = firstName == null ? "" : firstName;
                    String secondName = second.categoryName;
                    return StringsKt.compareTo(name, secondName != null ? secondName : empty, true);
                }
            // Folder names are compared in ascending order, ignoring case, and null names are not
            // replaced with an empty string here.
            case 2:
                {
                    FolderModel lhs = (FolderModel) obj;
                    FolderModel rhs = (FolderModel) obj2;
                    return StringsKt.compareTo(lhs.folderName, rhs.folderName, true);
                }
            // Ascending by index, using the difference of the two indexes: index 2 against 5 gives
            // -3, so the first item sorts earlier.
            default:
                {
                    SortedItems.SortableItem first = (SortedItems.SortableItem) obj;
                    SortedItems.SortableItem second = (SortedItems.SortableItem) obj2;
                    return first.index - second.index;
                }
        }
    }
}
