/*
 * Opens SearchViewActivity with the query "e" in the searchtext extra, checks that the action bar
 * title echoes the query, then pages through the results by scrolling.
 */
package com.altatix;

import static com.altatix.MainActivityTest.loaded;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.video.status.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchViewActivityTest {
    @Test
    public void listsEveryMatchPageByPage() throws Exception {
        Backend.start();
        Intent intent = new Intent().putExtra("searchtext", "e");
        SearchViewActivity activity = Robolectric.buildActivity(SearchViewActivity.class, intent).setup().get();
        assertEquals("e", activity.getSupportActionBar().getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.search_recycler_view);
        Backend.idleUntil(() -> loaded(list, 10));
        // Each huge scroll reaches the end of the list and must load the next page: 10 rows at
        // first, then 20, 30 and finally 34, so the last page adds only 4.
        for (int count : new int[]{20, 30, 34}) {
            list.scrollBy(0, 100000);
            Backend.idleUntil(() -> loaded(list, count));
        }
    }
}
