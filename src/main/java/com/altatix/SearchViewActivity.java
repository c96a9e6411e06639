/*
 * Lists search results for the "searchtext" intent extra in a two-column grid, one page at a time.
 * getCategory requests the current page through Retrofit, and its callback appends the parsed
 * items to data, the list shared with HomeAdapter. onLoadMore advances page and adds a null
 * placeholder before calling getCategory, and onResponse removes that placeholder before
 * appending, so the two steps must stay paired. page, total_rec and limit are overwritten by each
 * response and decide whether another page is requested.
 */
package com.altatix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.video.status.app.R;
import com.altatix.adapter.HomeAdapter;
import com.altatix.model.ModelVideoList;
import com.altatix.netutils.RequestInterface;
import com.altatix.netutils.RetrofitClient;
import com.altatix.support.EndlessRecyclerOnScrollListenerForStrageredView;
import com.altatix.support.GoogleAds;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchViewActivity extends AppCompatActivity
{


    private GridLayoutManager mLayoutManager;
    HomeAdapter videoListAdapter;
    ArrayList<ModelVideoList> data = new ArrayList<ModelVideoList>();
    /**
     * page is the page to request and is replaced by the server's value; total_rec and limit stay
     * 0 until the first response, which keeps onLoadMore from firing before it.
     */
    int page = 1,total_rec =0 ,limit = 0;
    private RecyclerView search_recycler_view;
    private AdView mAdView;
    private GoogleAds googleAds;
    RelativeLayout rel_screen_loder;
    /**
     * The full-screen loader appears only for the first page; later pages show the placeholder row
     * instead.
     */
    final void getCategory() {
        if(data.size() == 0){
            rel_screen_loder.setVisibility(View.VISIBLE);
        }
        RequestInterface apiEndPointInterface = RetrofitClient.getClient().create(RequestInterface.class);
        Call<ResponseBody> call = apiEndPointInterface.getSearchStatus("searchstatus",page+"",getIntent().getStringExtra("searchtext")+"");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                rel_screen_loder.setVisibility(View.GONE);
                System.out.print("error"+t.getMessage());

            }
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                rel_screen_loder.setVisibility(View.GONE);
                // An empty list means this is the first page. Otherwise the last entry is the null
                // placeholder from onLoadMore. For example, with a size of 21 and the placeholder
                // at index 20, removing it leaves a size of 20, which is the index reported to
                // notifyItemRemoved.
                if(data.size() == 0){
                    rel_screen_loder.setVisibility(View.GONE);
                    data.clear();
                }else {
                    data.remove(data.size()-1);
                    videoListAdapter.notifyItemRemoved(data.size());
                }
                try {
                    String res = response.body().string();
                    JSONObject objStatus = new JSONObject(res);
                    // The paging values arrive as strings and are parsed to int; a missing key or
                    // a non-numeric value jumps to the catch below, and no rows are added.
                    page =Integer.parseInt(objStatus.getString("page"));
                    total_rec =Integer.parseInt(objStatus.getString("total_rec"));
                    limit =Integer.parseInt(objStatus.getString("limit"));
                    // Rows are added only when success is 1. Each field is read with getString, so
                    // a missing key stops the loop partway through the page.
                    if (objStatus.getInt("success") == 1){
                        JSONArray jarry = objStatus.getJSONArray("data");


                            for (int j = 0; j < jarry.length(); j++) {
                                JSONObject serverdata = jarry.getJSONObject(j);
                                ModelVideoList modelVideoList = new ModelVideoList();
                                modelVideoList.setId("" + serverdata.getString("id"));
                                modelVideoList.setName("" + serverdata.getString("name"));
                                modelVideoList.setImgurl("" + serverdata.getString("imgurl"));
                                modelVideoList.setVideourl("" + serverdata.getString("videourl"));
                                modelVideoList.setTag("" + serverdata.getString("tag"));
                                modelVideoList.setDownloads("" + serverdata.getString("downloads"));
                                modelVideoList.setView("" + serverdata.getString("view"));
                                modelVideoList.setShare("" + serverdata.getString("share"));
                                modelVideoList.setStatus("" + serverdata.getString("status"));
                                modelVideoList.setDatetime("" + serverdata.getString("datetime"));

                                data.add(modelVideoList);
                            }
                        videoListAdapter.notifyDataSetChanged();




                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }});
    }


    /**
     * Returns true whenever the system reports an active network, without checking whether it is
     * connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mAdView = findViewById(R.id.adView);
        googleAds = new GoogleAds(getApplicationContext());

        googleAds.bannerAds(mAdView);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getIntent().getStringExtra("searchtext"));
        // Replaces the plain title set just above with the same text in white, using an HTML font
        // tag.
        actionBar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getIntent().getStringExtra("searchtext")+ "" + "</font>"));
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rel_screen_loder = findViewById(R.id.rel_screen_loder);

        search_recycler_view = findViewById(R.id.search_recycler_view);
        search_recycler_view.setHasFixedSize(false);
        mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            // every seventh item spans the full width
            @Override
            public int getSpanSize(int position) {
                // Positions 6, 13 and 20 return 2 and fill a whole row, and all others return 1;
                // in the two-column grid, each run of six half-width items is followed by one
                // full-width item.
                return (position == 0) ? 1 : ((position+1)%7 == 0)? 2 : 1;
            }
        });

        search_recycler_view.setLayoutManager(mLayoutManager);
        videoListAdapter = new HomeAdapter(SearchViewActivity.this, data);
        search_recycler_view.setAdapter(videoListAdapter);

        search_recycler_view.addOnScrollListener(new EndlessRecyclerOnScrollListenerForStrageredView(mLayoutManager) {
            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {

            }

            @Override
            public void onLoadMore(int current_page) {
                // Requests another page only while more records remain than the loaded pages hold.
                // For example, with total_rec 45 and limit 20, page 2 passes (45 > 40) and page 3
                // does not (45 > 60 is false).
                if(total_rec > (limit *page) ){
                    page = page + 1;
                    // The null entry is the loading row that onResponse removes, so it has to be
                    // added before getCategory is called.
                    data.add(null);
                    videoListAdapter.notifyItemInserted(data.size() - 1);
                    getCategory();                }
            }
        });
        // Loads the first page; the notify below runs before the asynchronous response arrives.
        getCategory();
        videoListAdapter.notifyDataSetChanged();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
