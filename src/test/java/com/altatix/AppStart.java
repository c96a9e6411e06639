/*
 * Launches MainActivity against the local backend and prints its first screen rather than
 * asserting anything. It waits until the first fragment's list holds rows. It then creates and
 * binds a holder for every adapter position, so rows off screen print too.
 */
package com.altatix;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.video.status.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app against the backend stand-in and prints its first screen: mvn -B test -Dtest=AppStart */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        Backend.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Assumes the first fragment the manager lists is the Home tab.
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        // Responses arrive on other threads, so the main looper is pumped until the list fills.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        System.out.println("App: " + activity.getSupportActionBar().getTitle());
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) System.out.println("Tab: " + activity.tabLayout.getTabAt(i).getText());
        System.out.println(activity.versionTxt.getText());
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binding directly instead of reading laid-out children reaches every position. A
            // progress row has no title view and is skipped by the null check.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.txtVideoTitle);
            if (title != null) System.out.println("Home " + (i + 1) + ": " + title.getText());
        }
    }
}
