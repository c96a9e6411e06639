package com.altatix.adapter;

import android.content.Context;

import com.altatix.model.ModelVideoList;

import java.util.ArrayList;

/**
 * The related statuses on VideoDescActivity, drawn and opened as HomeAdapter does.
 */
public class RelatedVideoAdapter extends HomeAdapter {
    public RelatedVideoAdapter(Context mContext, ArrayList<ModelVideoList> modelVideoLists) {
        super(mContext, modelVideoLists);
    }
}
