/*
 * Opens CategoryListActivity with the catname, catid and type extras and checks the statuses the
 * backend returns. Type "1" means a category and "2" an artist. It reuses MainActivityTest's
 * loaded and title helpers, which wait for an exact count with no loading row.
 */
package com.altatix;

import static com.altatix.MainActivityTest.loaded;
import static com.altatix.MainActivityTest.title;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.video.status.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Each call builds a fresh activity. Only the returned list is kept.
     */
    RecyclerView open(String type, String catid) {
        Intent intent = new Intent().putExtra("catname", "List").putExtra("catid", catid).putExtra("type", type);
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
        return activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void categoryAndArtistEachGetTheirOwnStatuses() throws Exception {
        // Category 1 and artist 1 share the id "1" yet start with different titles. This shows
        // that type, not catid alone, picks the request.
        RecyclerView category = open("1", "1");
        Backend.idleUntil(() -> loaded(category, 10));
        assertEquals("Little Things", title(category, 0));
        RecyclerView artist = open("2", "1");
        Backend.idleUntil(() -> loaded(artist, 7));
        assertEquals("Autumn Leaves", title(artist, 0));
    }

    @Test
    public void pagesThroughACategory() throws Exception {
        RecyclerView list = open("1", "3");
        Backend.idleUntil(() -> loaded(list, 10));
        // A large scroll reaches the end and asks for page 2. Five more statuses arrive, making
        // 15.
        list.scrollBy(0, 100000);
        Backend.idleUntil(() -> loaded(list, 15));
    }

    @Test
    public void emptyCategorySaysNoRecordFound() throws Exception {
        RecyclerView list = open("1", "5");
        // An empty category shows a toast and leaves no rows, not even a loading row.
        Backend.idleUntil(() -> "No record found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
