/*
 * Shows a two-column grid of video entries for one category or artist, loaded a page at a time
 * from a remote list endpoint. onCreate reads the intent extras, sets up the grid, the go-to-top
 * button and an endless-scroll listener, then requests the first page. onLoadMore and onRefresh
 * request further or fresh pages through getCategory. They all share the data list, the adapter
 * and the paging counters page, total_rec and limit, and each reply overwrites those counters with
 * the server's values before appending rows to data.
 */
package com.altatix;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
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
import com.altatix.support.NpaGridLayoutManager;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


/**
 * The activity is its own pull-to-refresh listener, registered in onCreate.
 */
public class CategoryListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.rel_screen_loder)
    RelativeLayout relScreenLoder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private static final String ARG_SECTION_NUMBER = "section_number";
    @BindView(R.id.fabGoToTop)
    FloatingActionButton fabGoToTop;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout flAdplaceholder;
    Unbinder unbinder;

    NpaGridLayoutManager mLayoutManager;
    HomeAdapter adapter;
    /**
     * Last page number requested or reported by the server; it starts at 1 and is reset to 1 on
     * refresh.
     */
    int page = 1;
    /**
     * Both stay 0 until a reply arrives, and while they are 0 onLoadMore requests nothing, since 0
     * > 0 is false.
     */
    int total_rec = 0, limit = 0;
    /**
     * Backing list shared with the adapter; a trailing null marks a page that onLoadMore is still
     * fetching.
     */
    ArrayList<ModelVideoList> data = new ArrayList<>();
    private String catid = "";
    private String catname = "";
    private String type="1";

    public CategoryListActivity() {
    }


    @Override
    public void onRefresh() {

        // Without a network connection a refresh keeps the current rows and only shows a toast.
        if (GlobalElements.isConnectingToInternet(this)) {
            // Clearing rows and counters makes getCategory take its empty-list path: the
            // full-screen loader shows and the reply clears the list instead of removing a
            // trailing placeholder.
            data.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            total_rec = 0;
            limit = 0;
            getCategory();
            swipeRefreshLayout.setRefreshing(true);

        } else {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // This runs in both branches, so the pull indicator is cleared right after the request is
        // queued, and the full-screen loader shows the progress instead.
        swipeRefreshLayout.setRefreshing(false);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        ButterKnife.bind(this);
        // All extras are optional. Without them catid stays "" and type stays "1", which selects
        // the category request.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("catid")) {
            catid = getIntent().getExtras().getString("catid");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("type")) {
            type = getIntent().getExtras().getString("type");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("catname")) {
            catname = getIntent().getExtras().getString("catname");
            getSupportActionBar().setTitle(catname);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setHasFixedSize(false);
        mLayoutManager = new NpaGridLayoutManager(this, 2);

        // Every seventh item spans both columns
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: positions 0 to 5 take one column each, position 6 gives (6 + 1) % 7 ==
                // 0 and takes both, and so do 13, 20 and so on.
                switch (position == 0 ? 1 : (position + 1) % 7 == 0 ? 2 : 1) {
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    default:
                        return -1;
                }


            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new HomeAdapter(this, data);
        // This replaces the animator set just above, so inserts and removals are not animated.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Runs from the view's message queue after onCreate has returned.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

                swipeRefreshLayout.setRefreshing(false);
            }
        });


        // The scroller asks for its snap preference while moving toward item 0, which hides the
        // button; SNAP_TO_START lines item 0 up with the top edge.
        final LinearSmoothScroller smoothScroller =
                new LinearSmoothScroller(this) {
                    @Override
                    protected int getVerticalSnapPreference() {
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
            public void onFirstVisibleItem(int firstVisibleItemPosition) {
                // The button appears once the first visible position is 3 or more.
                if (firstVisibleItemPosition >= 3) {
                    fabGoToTop.setVisibility(View.VISIBLE);
                } else {
                    fabGoToTop.setVisibility(View.GONE);
                }

            }

            @Override
            public void onLoadMore(int current_page) {
                // More pages exist while the total exceeds page times limit: with total_rec 45 and
                // limit 20, page 2 covers 40, so page 3 is fetched, and once page 3 covers 60
                // loading stops.
                if (total_rec > (limit * page)) {
                    page = page + 1;
                    // The null row stands for the pending page; onResponse removes it before
                    // appending the new rows.
                    data.add(null);
                    adapter.notifyItemInserted(data.size() - 1);
                    getCategory();
                }
            }
        });

        // The list starts empty, so the first request shows the full-screen loader.
        data.clear();
        getCategory();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the current page and appends it to data. The full-screen loader appears only when
     * nothing is shown yet. A type of "1" (CategoryAdapter) uses the category request; any other
     * value (ArtistAdapter's "2") uses the artist request.
     */
    final void getCategory() {
        // An empty list means a first or refreshed load, so the full-screen loader covers the grid
        // instead of a trailing placeholder row.
        if (data.size() == 0) {
            swipeRefreshLayout.setRefreshing(false);
            relScreenLoder.setVisibility(View.VISIBLE);
        }
        RequestInterface apiInterface = RetrofitClient.getClient().create(RequestInterface.class);
        Call<ResponseBody> call;
        if(type.equals("1")){
            // catid and page are sent as strings; an empty catid is passed as is.
            call = apiInterface.getStatusListFromCat("statuslist", catid+"", page+"");
        }
        else
        {
            call = apiInterface.getStatusListFromArtist("statuslist", catid+"", page+"");
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                relScreenLoder.setVisibility(View.GONE);
                try {
                    // An empty list has nothing to remove. Otherwise the last element is the null
                    // placeholder from onLoadMore, and it is dropped before new rows are appended.
                    if (data.size() == 0) {
                        swipeRefreshLayout.setRefreshing(false);
                        relScreenLoder.setVisibility(View.GONE);
                        data.clear();
                    } else {
                        data.remove(data.size() - 1);
                        adapter.notifyItemRemoved(data.size());
                    }
                    // For an unsuccessful HTTP status Retrofit returns a null body. The exception
                    // that follows is caught below, so no rows are added.
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    // The server's page, total and limit replace the local values, so the next
                    // onLoadMore check uses them. A missing key or a non-numeric value throws into
                    // the catch below, and the reply adds no rows.
                    String page_count = json.getString("page");
                    String total_rec_count = json.getString("total_rec");
                    String limit_count = json.getString("limit");
                    page = Integer.parseInt(page_count);
                    total_rec = Integer.parseInt(total_rec_count);
                    limit = Integer.parseInt(limit_count);
                    // Rows are added only when success is 1, but the paging values above are
                    // updated either way.
                    if (json.getInt("success") == 1) {

                        JSONArray data_array = json.getJSONArray("data");
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject obj_data = data_array.getJSONObject(i);
                            ModelVideoList tempModel = new ModelVideoList();
                            // getString throws on a missing key, which ends the loop at that
                            // entry.
                            tempModel.setId("" + obj_data.getString("id"));
                            tempModel.setName("" + obj_data.getString("name"));
                            tempModel.setImgurl("" + obj_data.getString("imgurl"));
                            tempModel.setVideourl("" + obj_data.getString("videourl"));
                            tempModel.setTag("" + obj_data.getString("tag"));
                            tempModel.setDownloads("" + obj_data.getString("downloads"));
                            tempModel.setView("" + obj_data.getString("view"));
                            tempModel.setShare("" + obj_data.getString("share"));
                            tempModel.setStatus("" + obj_data.getString("status"));
                            tempModel.setDatetime("" + obj_data.getString("datetime"));
                            data.add(tempModel);

                        }

                        adapter.notifyDataSetChanged();
                        // Checked after appending, so the toast appears only when the list was
                        // empty and this reply added nothing.
                        if (data.isEmpty()) {
                            Toast.makeText(CategoryListActivity.this, "No record found", Toast.LENGTH_SHORT).show();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure only hides the loader; data and the paging
                // counters keep their values.
                relScreenLoder.setVisibility(View.GONE);
                System.out.print("error" + t.getMessage());
            }
        });

    }
}
