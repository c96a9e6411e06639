/*
 * Detects when a RecyclerView using a grid or staggered grid layout nears the end of its items and
 * asks the subclass to load the next page. Each onScrolled reads the item count and first visible
 * position from whichever manager the constructor stored. The loading flag and previousTotal
 * together make onLoadMore fire once for each growth of the item count. Subclasses also receive
 * the first visible position on every scroll.
 */
package com.altatix.support;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerOnScrollListenerForStrageredView extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessRecyclerOnScrollListenerForStrageredView.class.getSimpleName();

    private int scrolledDistance = 0;
    private boolean controlsVisible = false;
    private int pastVisibleItems, visibleItemCount, totalItemCount;
    private boolean loading = true;
    private int visibleThreshold = 5;
    private int current_page = 1;
    private int previousTotal = 0;

    /**
     * 1 selects the staggered manager and 2 the grid manager; only the manager matching type is
     * ever set.
     */
    int type = 1;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private GridLayoutManager mGridLayoutManager;

    public EndlessRecyclerOnScrollListenerForStrageredView(GridLayoutManager gridLayoutManager) {
        this.mGridLayoutManager = gridLayoutManager;
        type = 2;
    }

    public EndlessRecyclerOnScrollListenerForStrageredView(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        this.mStaggeredGridLayoutManager = staggeredGridLayoutManager;
        type = 1;
    }

    public abstract void onLoadMore(int current_page);

    public abstract void onFirstVisibleItem(int pastVisibleItems);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        if (type == 1) {
            totalItemCount = mStaggeredGridLayoutManager.getItemCount();
            // Only the first span's first visible position is used.
            pastVisibleItems = mStaggeredGridLayoutManager.findFirstVisibleItemPositions(null)[0];
        } else {
            totalItemCount = mGridLayoutManager.getItemCount();
            pastVisibleItems = mGridLayoutManager.findFirstVisibleItemPosition();
        }


        // No attached children means the list was emptied, so the counters restart and loading
        // waits for items to arrive.
        if (visibleItemCount == 0) {
            previousTotal = 0;
            loading = true;
        }

        // Loading ends only once the total exceeds the recorded total by more than one; for
        // example, with previousTotal 20 it needs at least 22 items.
        if (loading && (totalItemCount > previousTotal + 1)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Example: 40 items, 10 visible and first visible 25 gives 30 <= 30, so page 2 is
        // requested.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (pastVisibleItems + visibleThreshold)) {
            // End has been reached
            current_page++;
            onLoadMore(current_page);

            loading = true;

        }
        onFirstVisibleItem(pastVisibleItems);

    }
}
