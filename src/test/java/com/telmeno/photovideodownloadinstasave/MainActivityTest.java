package com.telmeno.photovideodownloadinstasave;

import static org.junit.Assert.assertEquals;

import com.google.android.material.tabs.TabLayout;
import com.telmeno.photovideodownloadinstasave.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void opensThreeTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
    }
}
