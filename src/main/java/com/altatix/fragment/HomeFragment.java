package com.altatix.fragment;

/**
 * The newest statuses, shown and paged as TrendingFragment shows the popular ones.
 */
public class HomeFragment extends TrendingFragment {
    public HomeFragment() {
        type = "lateststatus";
    }
}
