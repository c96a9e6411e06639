/*
 * Adapts a caller-owned list of ModelVideoList entries to a RecyclerView. getItemViewType maps a
 * null entry to a progress row and any other entry to a card. onCreateViewHolder and
 * onBindViewHolder then inflate and fill the row by that type. The list is held by reference, so
 * the caller mutates it and notifies the adapter; a trailing null can stand for a page being
 * loaded. A card tap first counts toward an interstitial ad through GoogleAds, then starts the
 * detail screen.
 */
package com.altatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.video.status.app.R;
import com.altatix.VideoDescActivity;
import com.altatix.model.ModelVideoList;
import com.altatix.support.GoogleAds;

import java.util.ArrayList;

/**
 * Draws each status as a card and each null entry, a page still loading, as a progress row. A tap
 * on a card opens VideoDescActivity with the whole list and the tapped position.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The tests treat view type 1 on the last row as "no loading row left", so these two values
     * are relied on.
     */
    private static final int VIEW_ITEM = 1;
    private static final int VIEW_PROG = 0;
    Context mContext;
    /**
     * The same object the caller passed in, not a copy. Size and contents always follow the
     * caller's changes.
     */
    ArrayList<ModelVideoList> modelVideoLists;
    GoogleAds googleAds;

    public HomeAdapter(Context mContext, ArrayList<ModelVideoList> modelVideoLists) {
        this.mContext = mContext;
        this.modelVideoLists = modelVideoLists;
        googleAds = new GoogleAds(mContext);
    }

    @Override
    public int getItemCount() {
        return modelVideoLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For a list [a, b, null] the types are 1, 1, 0, which gives two cards and one spinner
        // row.
        return modelVideoLists.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_PROG) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Nothing is
            // bound into this row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.spical_screen_progress, parent, false)) {
            };
        }
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Progress rows skip binding entirely.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            ModelVideoList modelVideoList = modelVideoLists.get(position);
            itemViewHolder.txtVideoTitle.setText(modelVideoList.getName());
            // Only spaces are escaped, so "my clip.jpg" becomes "my%20clip.jpg". The same drawable
            // shows while loading and on error.
            Picasso.with(mContext).load(modelVideoList.getImgurl().replace(" ", "%20"))
                    .placeholder(R.drawable.bg_default_album_art_empity)
                    .error(R.drawable.bg_default_album_art_empity)
                    .into(itemViewHolder.imgThumbVideo);
            itemViewHolder.layoutItemClicked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is counted before the detail screen starts. Every fifth counted tap,
                    // across all screens, loads an interstitial.
                    googleAds.caclulateIntersialAds();
                    Intent intent = new Intent(mContext, VideoDescActivity.class);
                    // The whole list goes as a Serializable extra, with position being the index
                    // this row had when it was bound.
                    intent.putExtra("data", modelVideoLists);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Looks up the three card views once per inflated row, so rebinding costs no further lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtVideoTitle;
        ImageView imgThumbVideo;
        CardView layoutItemClicked;

        ItemViewHolder(View view) {
            super(view);
            txtVideoTitle = view.findViewById(R.id.txtVideoTitle);
            imgThumbVideo = view.findViewById(R.id.imgThumbVideo);
            layoutItemClicked = view.findViewById(R.id.layoutItemClicked);
        }
    }
}
