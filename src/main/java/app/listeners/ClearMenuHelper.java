package app.listeners;

import com.velbevel.devplayer.activities.ClearActivity;

import java.util.ArrayList;

public final class ClearMenuHelper {
    /**
     * Resolves string resource i and appends buildItem(i2, that text, str2) to the list.
     */
    public static void addItem(ClearActivity clearActivity, int i, String str, int i2, String str2, ArrayList arrayList) {
        String string = clearActivity.getString(i);
        arrayList.add(clearActivity.buildItem(i2, string, str2));
    }
}
