package com.altatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.altatix.fragment.HomeFragment;
import com.video.status.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void startsWithTabsAndDrawer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("Home", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Category", activity.tabLayout.getTabAt(1).getText().toString());
        assertEquals("Trending", activity.tabLayout.getTabAt(2).getText().toString());
        assertEquals("Version 1.0", activity.versionTxt.getText().toString());

        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_downloads));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadedListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("from"));
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_favourites));
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("from"));
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_privacy));
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTabListsNewestStatuses() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        System.out.println("children " + list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) System.out.println(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.txtVideoTitle)).getText());
    }
}
