/*
 * Shows either the saved downloads or the saved favorites as a two-column grid, chosen by the
 * "from" intent extra, and lets the user open or delete each entry. onCreate fills
 * modelVideoListList from Database, and the inner adapter keeps a reference to that same
 * ArrayList, so removals made through the activity field show up in the adapter's data. Tapping a
 * card starts VideoDescActivity with the whole list and the tapped position. The delete icon asks
 * for confirmation, then removes the database row and the list entry, plus the file on external
 * storage in downloads mode. The empty-state layout is toggled after loading and after each
 * delete.
 */
package com.altatix;

import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.video.status.app.R;
import com.altatix.database.Database;
import com.altatix.model.ModelVideoList;
import com.altatix.support.GoogleAds;
import com.altatix.support.SharingImage;
import com.altatix.support.Utils;

import java.io.File;
import java.util.ArrayList;

public class DownloadedListActivity extends AppCompatActivity {
    DownloadVideoListAdapter downloadVideoListAdapter;
    @BindView(R.id.download_recycler_view)
    RecyclerView downloadRecyclerView;
    /**
     * Backing list for the grid, passed by reference to the adapter, so both fields name one
     * ArrayList.
     */
    ArrayList<ModelVideoList> modelVideoListList = new ArrayList<>();
    /**
     * Empty-state layout: VISIBLE when the list has no entries, GONE otherwise; set in onCreate
     * and again after every confirmed delete.
     */
    @BindView(R.id.relNoFavouriteRecode)
    RelativeLayout relNoFavouriteRecode;
    @BindView(R.id.txtMessage)
    TextView txtMessage;
    @BindView(R.id.button2)
    Button button2;

    private static final String ARG_SECTION_NUMBER = "section_number";
    private GridLayoutManager mLayoutManager;
    Database database;
    GoogleAds googleAds;
    /**
     * Mode selector: "1" means downloads and any other value means favorites. It is overwritten
     * from the intent in onCreate and read again by the adapter's delete handler.
     */
    String from = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_list);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The caller supplies this extra; its value picks both the action-bar title and which
        // database query fills the list.
        from = getIntent().getStringExtra("from");
        googleAds = new GoogleAds(this);

        database = new Database(this);
        // Clearing first leaves the list holding only the rows returned by this one query.
        modelVideoListList.clear();
        if (from.equals("1")) {
            getSupportActionBar().setTitle("Downloads");
            modelVideoListList.addAll(database.getAllDownloadedStatus());
        } else {
            getSupportActionBar().setTitle("Favorites");
            modelVideoListList.addAll(database.getAllFavStatus());
        }

        if (modelVideoListList.isEmpty()) {
            relNoFavouriteRecode.setVisibility(View.VISIBLE);
        } else {
            relNoFavouriteRecode.setVisibility(View.GONE);
        }
        // Fixed size is off and the grid has two columns, so each row shows two cards.
        downloadRecyclerView.setHasFixedSize(false);
        mLayoutManager = new GridLayoutManager(this,2);
        downloadRecyclerView.setLayoutManager(mLayoutManager);

        // The activity is passed twice: as the owner that the delete dialog uses to reach its
        // list, database and empty-state view, and as the Context for inflating layouts and
        // loading images.
        downloadVideoListAdapter = new DownloadVideoListAdapter(this, this, modelVideoListList);
        downloadRecyclerView.setAdapter(downloadVideoListAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up arrow closes this screen; the item is still passed on to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            super.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapter over the shared list. Non-null entries become video cards with open and delete
     * actions, and null entries become progress rows.
     */
    public class DownloadVideoListAdapter extends RecyclerView.Adapter<DownloadVideoListAdapter.MainViewHolder> {
        /**
         * View-type codes: 1 for a real entry and 0 for a null slot. onCreateViewHolder switches
         * on these same numbers, so they must stay in step.
         */
        private final int VIEW_ITEM;
        private final int VIEW_PROG;
        Context mContext;
        SharingImage sharingImage;
        ArrayList<ModelVideoList> modelVideoLists;
        /**
         * Owning activity, kept so the delete dialog can reach its list, database and empty-state
         * view.
         */
        final DownloadedListActivity activity;

        public DownloadVideoListAdapter(DownloadedListActivity downloadedListActivity, Context mContext, ArrayList<ModelVideoList> modelVideoLists) {
            activity = downloadedListActivity;
            this.VIEW_ITEM = 1;
            this.VIEW_PROG = 0;
            this.mContext = mContext;
            this.modelVideoLists = modelVideoLists;
            sharingImage = new SharingImage(mContext);
        }

        @Override
        public int getItemCount() {
            return this.modelVideoLists.size();
        }

        @Override
        public int getItemViewType(int i) {
            // A null slot is rendered with the progress layout instead of a card.
            return this.modelVideoLists.get(i) != null ? VIEW_ITEM : VIEW_PROG;
        }

        /**
         * Returns the text after the last '/', e.g. "a/b/clip.mp4" gives "clip.mp4". With no '/',
         * the whole string is returned. Any exception yields "".
         */
        String getfilename1(String str) {
            try {

                return str.substring(str.lastIndexOf('/') + 1);
            } catch (Exception e) {
                return "";
            }
        }


        /**
         * Returns everything up to and including the last '/', e.g. "a/b/clip.mp4" gives "a/b/".
         * With no '/', lastIndexOf is -1, so substring(0, 0) gives "". Any exception, such as a
         * null argument, is printed and yields "".
         */
        String getfilepath(String str) {
            try {
                return str.substring(0, str.lastIndexOf('/') + 1);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * Only card rows are bound; progress rows keep their inflated state. Both click listeners
         * capture the position i that was current when the row was bound.
         */
        public void onBindViewHolder(DownloadVideoListAdapter.MainViewHolder mainViewHolder, final int i) {
            if (mainViewHolder.getItemViewType() == VIEW_ITEM) {
                final ModelVideoList modelVideoList = this.modelVideoLists.get(i);
                final ItemViewHeader itemViewHeader = (ItemViewHeader) mainViewHolder;
                itemViewHeader.txtVideoTitle.setText(modelVideoList.getName());

                String imgurl = modelVideoList.getImgurl().replace(" ", "%20");
                // Load the thumbnail stored next to the image with a "200x200_" prefix
                Picasso.with(mContext).load(getfilepath(imgurl) + "200x200_" + getfilename1(imgurl))
                        .placeholder(R.drawable.bg_default_album_art_empity)
                        .error(R.drawable.bg_default_album_art_empity)
                        .into(itemViewHeader.imgThumbVideo);
                // Any tap on the card opens the detail screen. It passes the whole list plus this
                // index rather than a single entry.
                itemViewHeader.layoutItemClicked.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        googleAds.caclulateIntersialAds();
                        Intent intent = new Intent(mContext, VideoDescActivity.class);
                        intent.putExtra("data", modelVideoLists);
                        intent.putExtra("position", i);
                        mContext.startActivity(intent);
                    }
                });
                itemViewHeader.imgDeleteVideo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        googleAds.caclulateIntersialAds();
                        // Nothing is removed until the user picks YES; NO only cancels the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Confirm Delete...");
                        builder.setMessage("Are you sure you want delete this?");
                        builder.setIcon(R.mipmap.ic_delete);
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads from the activity's list, which is the same instance the
                                // adapter shows, at the position captured when this row was bound.
                                ModelVideoList modelVideoList = activity.modelVideoListList.get(i);
                                // The Favourites list removes the favourite and keeps the
                                // downloaded file; the Downloads list removes the record and file.
                                if (from.equals("1")) {
                                    activity.database.deleteDownloadStatus(modelVideoList.getId());
                                } else {
                                    activity.database.deleteFavouriteStatus(modelVideoList.getId());
                                }
                                // Removing from the shared list also removes the row from the
                                // adapter's data, because both fields refer to one ArrayList.
                                activity.modelVideoListList.remove(i);
                                downloadVideoListAdapter.notifyDataSetChanged();
                                notifyItemRemoved(i);
                                // Downloaded file is saved as "<name><extension of the video url>"
                                String fileNameWithExtension = "";
                                try {
                                    // For example, the name "Sunset" with a video URL ending in
                                    // "clip.mp4" gives "Sunset.mp4"; with no '.', just "Sunset".
                                    fileNameWithExtension = Utils.getFilenameWithExtension(modelVideoList.getVideourl(), modelVideoList.getName());
                                } catch (Exception e) {
                                }
                                // modelVideoList was fetched before the removal, so its name and
                                // URL are still at hand for building the path under external
                                // storage.
                                File file = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/" + fileNameWithExtension);
                                // The disk file is deleted only in downloads mode and only if it
                                // exists, so favorites never touch storage.
                                if (from.equals("1") && file.exists()) {
                                    file.delete();
                                }

                                // Re-checks the empty state now that one entry is gone, e.g.
                                // deleting the last of one entry shows the empty layout.
                                if (activity.modelVideoListList.size() == 0) {
                                    activity.relNoFavouriteRecode.setVisibility(View.VISIBLE);
                                } else {
                                    activity.relNoFavouriteRecode.setVisibility(View.GONE);
                                }
                                notifyDataSetChanged();

                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                });
            }
        }


        /**
         * Maps view types to layouts: 0 inflates the progress row, 1 inflates the video card, and
         * any other value returns null.
         */
        public MainViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            switch (i) {
                case 0:
                    return new ProgressViewHolder(this, LayoutInflater.from(this.mContext).inflate(R.layout.spical_screen_progress, viewGroup, false));
                case 1:
                    return new ItemViewHeader(this, LayoutInflater.from(this.mContext).inflate(R.layout.list_item_video, viewGroup, false));
                default:
                    return null;
            }
        }

        /**
         * Holder for a null slot; it only looks up the progress bar in its layout.
         */
        public class ProgressViewHolder extends MainViewHolder {
            public ProgressBar progressBar;
            final DownloadVideoListAdapter adapter;

            public ProgressViewHolder(DownloadVideoListAdapter adapter, View view) {
                super(adapter, view);
                this.adapter = adapter;
                this.progressBar = view.findViewById(R.id.progressBar);
            }
        }

        /**
         * Common base type, so onCreateViewHolder can return either holder. Each holder keeps the
         * adapter that created it.
         */
        public class MainViewHolder extends RecyclerView.ViewHolder {
            final DownloadVideoListAdapter adapter;

            public MainViewHolder(DownloadVideoListAdapter adapter, View view) {
                super(view);
                this.adapter = adapter;
            }
        }

        /**
         * Card holder for one video entry. It looks up its views once when created and always
         * makes the delete icon visible.
         */
        public class ItemViewHeader extends MainViewHolder {
            public TextView txtVideoTitle;
            ImageView imgThumbVideo;
            ImageView imgDeleteVideo;
            CardView layoutItemClicked;
            final DownloadVideoListAdapter adapter;

            public ItemViewHeader(DownloadVideoListAdapter adapter, View view) {
                super(adapter, view);
                this.adapter = adapter;
                this.txtVideoTitle = view.findViewById(R.id.txtVideoTitle);
                this.imgThumbVideo = view.findViewById(R.id.imgThumbVideo);
                this.imgDeleteVideo = view.findViewById(R.id.imgDeleteVideo);
                this.layoutItemClicked = view.findViewById(R.id.layoutItemClicked);
                this.imgDeleteVideo.setVisibility(View.VISIBLE);

            }
        }
    }
}
