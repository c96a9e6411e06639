/*
 * Shows GSCategory entries as artist rows inflated from item_artist, each with a name and a round
 * Picasso-loaded image, and opens CategoryListActivity when a row is tapped. RecyclerView asks
 * getItemCount for the bounds, builds rows with onCreateViewHolder and fills them with
 * onBindViewHolder. The constructor keeps the caller's list by reference, and both binding and the
 * click handler read from that same list.
 */
package com.altatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.video.status.app.R;
import com.altatix.CategoryListActivity;
import com.altatix.model.GSCategory;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<GSCategory> categoryList;

    public ArtistAdapter(Context mContext, ArrayList<GSCategory> data) {
        this.categoryList = data;
        this.mContext=mContext;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated, so a recycled row can
     * be bound again without searching its layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textCategoryName;
        public TextView textCountWallpaper;
        CircleImageView imgcategory;
        LinearLayout LLcatclick;

        public MyViewHolder(View view) {
            super(view);
            textCategoryName = view.findViewById(R.id.textCategoryName);
            textCountWallpaper = view.findViewById(R.id.textCountWallpaper);
            LLcatclick = view.findViewById(R.id.LLcatclick);
            imgcategory = view.findViewById(R.id.imgcategory);
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, but passing parent
        // still lets the row use the parent's layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_artist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final GSCategory category = categoryList.get(position);
        holder.textCategoryName.setText(category.getCategory_name());
        // The same empty-art drawable is shown while loading and if the load fails, so a reused
        // row does not keep showing the previous entry's image.
        Picasso.with(mContext).load(category.getCategory_image()).placeholder(R.drawable.bg_default_album_art_empity)
                .error(R.drawable.bg_default_album_art_empity).into(holder.imgcategory);
        holder.LLcatclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the entry at the position captured when the row was bound, and sends its
                // name and id as extras.
                GSCategory rowItem = categoryList.get(position);
                Intent i = new Intent(mContext, CategoryListActivity.class);
                i.putExtra("catname", rowItem.getCategory_name());
                i.putExtra("catid", rowItem.getCategory_id());
                // The intent built here differs from CategoryAdapter's only in this value: it is
                // "2" here and "1" there.
                i.putExtra("type", "2");
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
