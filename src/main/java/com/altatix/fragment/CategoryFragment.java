/*
 * Fills the Category tab's two three-column grids. onCreateView clears both list fields and then
 * calls getList once per grid. getList attaches the adapter first, then enqueues a Retrofit call
 * whose callback parses the JSON into GSCategory entries. It appends them to the same list the
 * adapter reads and notifies once. Categories and artists share the parsing; only the action
 * string and the target list differ.
 */
package com.altatix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.status.app.R;
import com.altatix.adapter.ArtistAdapter;
import com.altatix.adapter.CategoryAdapter;
import com.altatix.model.GSCategory;
import com.altatix.netutils.RequestInterface;
import com.altatix.netutils.RetrofitClient;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the categories and the artists. A tap on either opens CategoryListActivity.
 */
public class CategoryFragment extends Fragment {
    /**
     * Fields, so they outlive a destroyed view. Each adapter holds one of these exact lists.
     */
    ArrayList<GSCategory> categories = new ArrayList<>();
    ArrayList<GSCategory> artists = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        RequestInterface requestInterface = RetrofitClient.getClient().create(RequestInterface.class);
        // Clearing here keeps a recreated view from showing every entry twice when the grid is
        // refilled.
        categories.clear();
        artists.clear();
        // The action "categorylist" or "artistlist" selects which list the server returns.
        getList(requestInterface.getCategoryList("categorylist"), categories,
                new CategoryAdapter(getActivity(), categories), (RecyclerView) view.findViewById(R.id.category_recycler_view));
        getList(requestInterface.getArtistList("artistlist"), artists,
                new ArtistAdapter(getActivity(), artists), (RecyclerView) view.findViewById(R.id.artist_recycler_view));
        return view;
    }

    /**
     * Shows the adapter in the recycler view and fills its list from the response's "data".
     */
    void getList(Call<ResponseBody> call, final ArrayList<GSCategory> list, final RecyclerView.Adapter adapter, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter is attached before any data arrives, so the grid shows empty until the
        // callback notifies it.
        recyclerView.setAdapter(adapter);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any exception, such as a missing key or a non-JSON body, is caught and
                    // printed. The adapter is then not notified.
                    JSONObject js = new JSONObject(response.body().string());
                    // Only success equal to 1 fills the list. Any other value leaves the grid
                    // empty without a message.
                    if (js.getInt("success") == 1) {
                        JSONArray ja = js.getJSONArray("data");
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jb = ja.getJSONObject(i);
                            GSCategory item = new GSCategory();
                            // Each entry needs "id", "name" and "image" as strings. These map onto
                            // GSCategory whether the entry is a category or an artist.
                            item.setCategory_id(jb.getString("id"));
                            item.setCategory_name(jb.getString("name"));
                            item.setCategory_image(jb.getString("image"));
                            list.add(item);
                        }
                        // One notification after the whole array, rather than one per item.
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only printed, and the grid stays empty.
                System.out.print("error" + t.getMessage());
            }
        });
    }
}
