/*
 * Comparator selected by mode: modes 0 and 1 both order categories by name, descending, and any
 * other mode orders files by name, ascending. All comparisons ignore case.
 */
package app.adapters;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.ndplayer.models.FileModel;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Sorts items by name, ignoring case.
public final class NameSortComparator implements Comparator {

    public final int mode;

    public NameSortComparator(int mode) {
        this.mode = mode;
    }

    // Files: ascending by name.
    public static final NameSortComparator FILE_NAME = new NameSortComparator(2);

    // Categories: descending by name.
    public static final NameSortComparator CATEGORY_NAME = new NameSortComparator(0);

    // Categories: descending by name.
    public static final NameSortComparator CATEGORY_NAME_ALT = new NameSortComparator(1);

    @Override
    public final int compare(Object o1, Object o2) {
        switch (mode) {
            case 0 : {
                // The casts swap the roles: m1 is the second argument, so its name comes first and
                // the order is descending.
                CategoryModel m2 = (CategoryModel) o1;
                CategoryModel m1 = (CategoryModel) o2;
                String n1 = m1.categoryName;
                // Null names count as "", so in descending order unnamed categories end up last.
                String l2 = n1 == null ? "" : n1;
                String n2 = m2.categoryName;
                return StringsKt.compareTo(l2, n2 != null ? n2 : "", true);
            }
            case 1 : {
                CategoryModel m3 = (CategoryModel) o1;
                CategoryModel m4 = (CategoryModel) o2;
                String n3 = m4.categoryName;
                String l2 = n3 == null ? "" : n3;
                String n4 = m3.categoryName;
                return StringsKt.compareTo(l2, n4 != null ? n4 : "", true);
            }
            default : {
                FileModel f1 = (FileModel) o1;
                FileModel f2 = (FileModel) o2;
                // Both files must be non-null, and their names are compared without a null
                // substitute.
                Intrinsics.checkNotNullParameter(f1, "lhs");
                Intrinsics.checkNotNullParameter(f2, "rhs");
                return StringsKt.compareTo(f1.name, f2.name, true);
            }
        }
    }
}
