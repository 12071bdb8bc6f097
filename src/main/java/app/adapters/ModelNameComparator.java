/*
 * Sorts categories or files by name, ignoring case, with the ordering picked by the kind given at
 * construction.
 */
package app.adapters;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.ndplayer.models.FileModel;

import java.util.Comparator;

import kotlin.text.StringsKt;

public final class ModelNameComparator implements Comparator {
    public static final ModelNameComparator BY_CATEGORY_NAME = new ModelNameComparator(0);
    public static final ModelNameComparator BY_FILE_NAME = new ModelNameComparator(1);
    public final int kind;

    public ModelNameComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Kind 0 sorts categories in ascending order, with null names treated as empty. Any other
        // kind compares the second file's name to the first, which gives descending order: for "a"
        // and "B" the result is positive, so "B" comes first.
        switch (this.kind) {
            case 0:
                {
                    CategoryModel first = (CategoryModel) obj;
                    CategoryModel second = (CategoryModel) obj2;
                    String firstName = first.categoryName;
                    String name = firstName == null ? "" : firstName;
                    String secondName = second.categoryName;
                    return StringsKt.compareTo(name, secondName != null ? secondName : "", true);
                }
            default:
                {
                    FileModel rhs = (FileModel) obj;
                    FileModel lhs = (FileModel) obj2;
                    return StringsKt.compareTo(lhs.name, rhs.name, true);
                }
        }
    }
}
