/*
 * Drives MainActivity under Robolectric against the backend started in setUp. It checks the tabs,
 * the drawer, searching, paging, refreshing and tapping into details. The fragment helper returns
 * a pager fragment only once its view exists, so tests wait on it before reading lists. loaded and
 * title are static, and CategoryListActivityTest shares them.
 */
package com.altatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altatix.fragment.CategoryFragment;
import com.altatix.fragment.HomeFragment;
import com.altatix.fragment.TrendingFragment;
import com.altatix.model.ModelVideoList;
import com.video.status.app.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsWithTabsAndDrawer() {
        // Exactly three tabs. "Version 1.0" comes from the app's version name.
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("Home", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Category", activity.tabLayout.getTabAt(1).getText().toString());
        assertEquals("Trending", activity.tabLayout.getTabAt(2).getText().toString());
        assertEquals("Version 1.0", activity.versionTxt.getText().toString());

        // Calls the listener directly instead of opening the drawer. getNextStartedActivity yields
        // the started intents in order.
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
    public void homeTabPagesThroughEveryStatusAndRefreshes() throws Exception {
        HomeFragment home = (HomeFragment) fragment(HomeFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        // Page 1 holds 10 statuses.
        Backend.idleUntil(() -> loaded(list, 10));
        assertEquals("City Lights", title(list, 0));
        // 36 statuses: pages 2 to 4 arrive on scroll, none lost, and paging stops after the last.
        for (int count : new int[]{20, 30, 36, 36}) {
            // Pages give 10, 10, 10 and then 6, for 36 in all. The fourth scroll expects 36 again
            // and no loading row, so a request past the end must add nothing.
            list.scrollBy(0, 100000);
            Backend.idleUntil(() -> loaded(list, count));
        }
        // A refresh starts again from page 1, and paging goes on from there.
        home.onRefresh();
        // After the refresh, exactly 10 rows show: the first page replaces the earlier 36 instead
        // of being appended.
        Backend.idleUntil(() -> loaded(list, 10));
        list.scrollBy(0, 100000);
        Backend.idleUntil(() -> loaded(list, 20));
    }

    @Test
    public void trendingTabListsPopularStatusesWithGoToTop() throws Exception {
        // Index 2 is Trending. The pager may create it later, so the test waits for its view.
        activity.viewPager.setCurrentItem(2);
        Backend.idleUntil(() -> fragment(TrendingFragment.class) != null);
        TrendingFragment trending = (TrendingFragment) fragment(TrendingFragment.class);
        RecyclerView list = trending.getView().findViewById(R.id.recycler_view);
        Backend.idleUntil(() -> loaded(list, 10));
        assertEquals("Wild Heart", title(list, 0));
        View fab = trending.getView().findViewById(R.id.fabGoToTop);
        // The go-to-top button stays hidden at the top and shows once the list is scrolled.
        assertEquals(View.GONE, fab.getVisibility());
        list.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void categoryTabListsCategoriesAndArtists() throws Exception {
        View view = fragment(CategoryFragment.class).getView();
        RecyclerView categories = view.findViewById(R.id.category_recycler_view);
        RecyclerView artists = view.findViewById(R.id.artist_recycler_view);
        // Waits on laid-out children, 5 in each grid.
        Backend.idleUntil(() -> categories.getChildCount() == 5 && artists.getChildCount() == 5);
        assertEquals("Love", ((TextView) categories.getChildAt(0).findViewById(R.id.textCategoryName)).getText().toString());
        assertEquals("Aria Stone", ((TextView) artists.getChildAt(0).findViewById(R.id.textCategoryName)).getText().toString());

        // A tap on the first artist opens CategoryListActivity with catid "1" and type "2".
        artists.getChildAt(0).findViewById(R.id.LLcatclick).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("catid"));
        assertEquals("2", intent.getStringExtra("type"));
    }

    @Test
    public void searchOpensSearchScreen() {
        // Passing true submits, which fires onQueryTextSubmit.
        activity.searchview.setQuery("love", true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("love", intent.getStringExtra("searchtext"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tappingAStatusOpensItsDetails() throws Exception {
        RecyclerView list = fragment(HomeFragment.class).getView().findViewById(R.id.recycler_view);
        Backend.idleUntil(() -> loaded(list, 10));
        // The second card sends position 1. The data extra is the full list, so its index 1 holds
        // the id "26".
        list.getChildAt(1).findViewById(R.id.layoutItemClicked).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDescActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("26", ((ArrayList<ModelVideoList>) intent.getSerializableExtra("data")).get(1).getId());
    }

    Fragment fragment(Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, and null is returned when none match.
            if (fragment.getClass() == type && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    /** The list holds count statuses and no loading row. */
    static boolean loaded(RecyclerView list, int count) {
        int items = list.getAdapter().getItemCount();
        // With 10 statuses plus a loading row, items is 11 and the check fails. It passes only at
        // exactly count with type 1 last.
        return items == count && list.getAdapter().getItemViewType(items - 1) == 1;
    }

    static String title(RecyclerView list, int child) {
        // Reads a laid-out child, so the index counts visible rows, not adapter positions.
        return ((TextView) list.getChildAt(child).findViewById(R.id.txtVideoTitle)).getText().toString();
    }
}
