package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velbevel.devplayer.activities.MultiUserActivity;
import com.velbevel.hulktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    @Test
    public void profileListStartsEmptyWithAdd() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.velbevel.devplayer.activities.MultiUserActivity");
        MultiUserActivity list = Robolectric.buildActivity(MultiUserActivity.class, intent).setup().get();
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());
    }
}
