/*
 * Shows a two-column grid of video status items fetched page by page from a remote endpoint, with
 * pull-to-refresh, endless scrolling and a jump-to-top button. onCreateView binds the views, wires
 * the grid, scroll and refresh listeners, then calls getCategory for the first page. getCategory
 * enqueues a Retrofit request for the current page, and its callback appends the parsed items to
 * the data list, which the adapter also reads. The page, total_rec and limit fields are rewritten
 * by each response and decide in onLoadMore whether another page exists. onRefresh resets them so
 * loading starts again from page 1.
 */
package com.altatix.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.video.status.app.R;
import com.altatix.adapter.HomeAdapter;
import com.altatix.model.ModelVideoList;
import com.altatix.netutils.GlobalElements;
import com.altatix.netutils.RequestInterface;
import com.altatix.netutils.RetrofitClient;
import com.altatix.support.EndlessRecyclerOnScrollListenerForStrageredView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_SECTION_NUMBER = "section_number";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    HomeAdapter adapter;
    /**
     * Next page to request. It is overwritten with the server's page value on each response and
     * raised by one in onLoadMore.
     */
    int page = 1;
    /**
     * The total record count and page size come from the last response. Both stay 0 until the
     * first reply, so no further page is requested before then.
     */
    int total_rec = 0;
    int limit = 0;
    Unbinder unbinder;
    GridLayoutManager mLayoutManager;
    /**
     * The same list object is handed to HomeAdapter, so each change here is followed by an adapter
     * notify call. A null entry marks the slot of a page still loading.
     */
    ArrayList<ModelVideoList> data = new ArrayList<>();
    /**
     * Set by setUserVisibleHint. onLoadMore fetches further pages only while this is true.
     */
    boolean isVisibleToUser = false;
    /**
     * Sent as the first argument of every list request.
     */
    String type = "popularstatus";

    /**
     * Fetches the page held in page and appends its items to data on the main callback. Callers
     * must add the null placeholder first when data is non-empty, because the response handler
     * removes the last entry in that case.
     */
    final void getCategory() {
        // The full-screen loader is shown only for an empty list, that is, the first load or a
        // load after refresh. Page loads rely on the placeholder row instead.
        if (data.size() == 0) {
            swipeRefreshLayout.setRefreshing(false);
            relScreenLoder.setVisibility(View.VISIBLE);
        }
        RequestInterface requestInterface = RetrofitClient.getClient().create(RequestInterface.class);
        Call<ResponseBody> call = requestInterface.getLatestStatus(type, "" + page);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Null-checked because the response can arrive after onDestroyView has unbound the
                // views.
                if (relScreenLoder != null)
                    relScreenLoder.setVisibility(View.GONE);
                if (data.size() == 0) {
                    data.clear();

                } else {
                    // A non-empty list here means onLoadMore appended a null placeholder as its
                    // last item. It is removed before the new items are added.
                    data.remove(data.size() - 1);
                    adapter.notifyItemRemoved(data.size());
                }
                try {
                    String result = response.body().string();
                    JSONObject js = new JSONObject(result);
                    // The paging values arrive as strings and are parsed. A missing key or a
                    // non-numeric value throws into the catch below, and nothing from this page is
                    // added.
                    page = Integer.parseInt(js.getString("page"));
                    total_rec = Integer.parseInt(js.getString("total_rec"));
                    limit = Integer.parseInt(js.getString("limit"));
                    if (js.getInt("success") == 1) {
                        JSONArray ja = js.getJSONArray("data");

                        // Items are appended rather than replacing the list, so the pages
                        // accumulate in order.
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jb = ja.getJSONObject(i);
                            ModelVideoList item = new ModelVideoList();
                            item.setId("" + jb.getString("id"));
                            item.setName("" + jb.getString("name"));
                            item.setImgurl("" + jb.getString("imgurl"));
                            item.setVideourl("" + jb.getString("videourl"));
                            item.setTag("" + jb.getString("tag"));
                            item.setDownloads("" + jb.getString("downloads"));
                            item.setView("" + jb.getString("view"));
                            item.setShare("" + jb.getString("share"));
                            item.setStatus("" + jb.getString("status"));
                            item.setDatetime("" + jb.getString("datetime"));
                            data.add(item);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    // Any read or parse error is only logged. The list keeps its earlier items,
                    // minus the placeholder already removed above.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (relScreenLoder != null)
                    relScreenLoder.setVisibility(View.GONE);
                System.out.print("error" + t.getMessage());
            }
        });
    }

    /**
     * Stores pageName in the arguments bundle under ARG_SECTION_NUMBER.
     */
    public static TrendingFragment newInstance(String pageName) {
        TrendingFragment fragment = new TrendingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, pageName);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.rel_screen_loder)
    RelativeLayout relScreenLoder;
    @BindView(R.id.fabGoToTop)
    FloatingActionButton fabGoToTop;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every seventh cell spans both columns; the rest take one. For example, positions
                // 6, 13 and 20 give (position+1)%7 == 0 and return 2, while 0 to 5 return 1.
                if (position == 0) {
                    return 1;
                } else if ((position + 1) % 7 == 0) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new HomeAdapter(getActivity(), data);
        recyclerView.setAdapter(adapter);
        // Looks up the same id that ButterKnife has already bound, and assigns the result to the
        // same field.
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted so that it runs after the layout is attached, which makes sure the refresh
        // spinner starts hidden.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
        );
        // SNAP_TO_START scrolls the target item to the top edge of the list. The button is hidden
        // as a side effect each time the scroller asks for its snap preference.
        final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            public int getVerticalSnapPreference() {
                fabGoToTop.setVisibility(View.GONE);
                return LinearSmoothScroller.SNAP_TO_START;
            }


        };
        fabGoToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothScroller.setTargetPosition(0);
                mLayoutManager.startSmoothScroll(smoothScroller);

            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListenerForStrageredView(mLayoutManager) {
            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {
                // The jump-to-top button appears once the first visible index is 3 or more, and
                // hides again closer to the top.
                if (firstVisibleItem >= 3) {
                    fabGoToTop.setVisibility(View.VISIBLE);
                } else {
                    fabGoToTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMore(int current_page) {

                // For example, with total_rec 45 and limit 20, page 2 gives 45 > 40, so page 3 is
                // loaded. At page 3, 45 > 60 fails, so loading stops.
                if (total_rec > (limit * page)) {
                    if (isVisibleToUser) {
                        page = page + 1;
                        // The null placeholder is added before the request so that the response
                        // handler can remove it by position.
                        data.add(null);
                        adapter.notifyItemInserted(data.size() - 1);
                        getCategory();
                    }
                }
            }
        });
        // data is a field that outlives the view, so it is emptied before fetching. This also
        // makes getCategory show the full-screen loader.
        data.clear();
        getCategory();

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why the network callback checks relScreenLoder for
        // null.
        unbinder.unbind();
    }


    @Override
    public void onRefresh() {
        // Without a connection, the current list is kept and only a toast is shown.
        if (GlobalElements.isConnectingToInternet(getActivity())) {
            // Clears the list and zeroes the paging counters so that the next response starts a
            // fresh page sequence from 1.
            data.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            total_rec = 0;
            limit = 0;
            getCategory();
            swipeRefreshLayout.setRefreshing(true);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches, so the spinner is cleared at once. The full-screen loader is what
        // shows during the reload.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }
}
