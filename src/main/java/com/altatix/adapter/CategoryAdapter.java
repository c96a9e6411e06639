/*
 * Shows GSCategory entries as category rows inflated from item_category, each with a name and a
 * round image, and starts CategoryListActivity for the tapped entry. RecyclerView takes the list
 * size from getItemCount, asks onCreateViewHolder for new rows and calls onBindViewHolder to fill
 * a row for each position. The list from the constructor is held by reference, so binding and
 * clicks see the caller's current contents.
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

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder>{
    Context mContext;
    ArrayList<GSCategory> categoryList;

    public CategoryAdapter( Context mContext,ArrayList<GSCategory> data) {
        this.categoryList = data;
        this.mContext=mContext;
    }

    /**
     * Caches the views found in one item_category row so that findViewById runs once per inflated
     * row and not on every bind.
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
            LLcatclick=view.findViewById(R.id.LLcatclick);
            imgcategory=view.findViewById(R.id.imgcategory);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so that layout params resolve, and the row is not attached because
        // RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final GSCategory category = categoryList.get(position);
        holder.textCategoryName.setText(category.getCategory_name());
        // The placeholder covers the load time and the error drawable covers a failed load, so a
        // recycled row never shows the old image.
        Picasso.with(mContext).load(category.getCategory_image()).placeholder(R.drawable.bg_default_album_art_empity)
                .error(R.drawable.bg_default_album_art_empity).into(holder.imgcategory);
        holder.LLcatclick.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                GSCategory rowItem = categoryList.get(position);
                Intent i=new Intent(mContext, CategoryListActivity.class);
                i.putExtra("catname",rowItem.getCategory_name());
                i.putExtra("catid",rowItem.getCategory_id());
                // The value "1" marks this launch as coming from the category list, where
                // ArtistAdapter sends "2" with the same catname and catid extras.
                i.putExtra("type","1");
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
