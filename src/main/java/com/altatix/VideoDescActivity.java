/*
 * Shows one video from a list passed in the launching intent and lets the user play, download,
 * share, favourite or cancel the download of it. onCreate reads the list and position into
 * `model`, builds the local file name, starts the related-videos request and registers a download
 * listener. Share and download clicks either use a file already in Video/VideoStatus or start a
 * ManagerDW download. They record the chosen target in `imageAction` so the completion callback
 * can share once the file lands. `model`, `downloadImageFileName` and `imageAction` are shared
 * between the click handler and the callbacks, so onCreate must fill them before any click
 * arrives.
 */
package com.altatix;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.video.status.app.R;
import com.altatix.adapter.RelatedVideoAdapter;
import com.altatix.database.Database;
import com.altatix.model.ModelVideoList;
import com.altatix.netutils.GlobalElements;
import com.altatix.netutils.RequestInterface;
import com.altatix.netutils.RetrofitClient;
import com.altatix.support.GoogleAds;
import com.altatix.support.ImageStorage;
import com.altatix.support.ManagerDW;
import com.altatix.support.Preferance;
import com.altatix.support.SharingImage;
import com.altatix.support.SingleMediaScanner;
import com.altatix.support.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most buttons route to the single onClick below through `this`; back and home get their own
 * anonymous listeners in onCreate.
 */
public class VideoDescActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_home)
    ImageView imgHome;
    @BindView(R.id.imageViewThumbDetails)
    ImageView imageViewThumbDetails;
    @BindView(R.id.txtVideoTitleDetails)
    TextView txtVideoTitleDetails;
    @BindView(R.id.imgPlayIco)
    ImageView imgPlayIco;
    @BindView(R.id.imgDownloadVideoDetails)
    ImageView imgDownloadVideoDetails;
    @BindView(R.id.progressBarRelatednew)
    ProgressBar progressBarRelatednew;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.imgSharefbandroid)
    ImageView imgSharefbandroid;
    @BindView(R.id.imgShareWhatsandroid)
    ImageView imgShareWhatsandroid;
    @BindView(R.id.imgInstragramAction)
    ImageView imgInstragramAction;
    @BindView(R.id.imgShareAction)
    ImageView imgShareAction;
    @BindView(R.id.imgFavourite)
    ImageView imgFavourite;
    @BindView(R.id.layoutHeaderContainer)
    FrameLayout layoutHeaderContainer;
    @BindView(R.id.layoutHeaderDetails)
    FrameLayout layoutHeaderDetails;
    @BindView(R.id.layoutAdsContainer)
    FrameLayout layoutAdsContainer;
    @BindView(R.id.layoutScrollContainer)
    LinearLayout layoutScrollContainer;
    @BindView(R.id.imgCancelDownload)
    ImageView imgCancelDownload;
    @BindView(R.id.progressBarDownloadNumber)
    NumberProgressBar progressBarDownloadNumber;
    @BindView(R.id.layoutProgress)
    LinearLayout layoutProgress;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    @BindView(R.id.imgdownloadview)
    ImageView imgdownloadview;
    @BindView(R.id.recyclerViewRelated)
    RecyclerView recyclerViewRelated;


    Database database;
    SharingImage sharingImage;
    /**
     * Starts as an empty instance and is replaced by the entry at `position` when the intent
     * carries a non-empty list.
     */
    ModelVideoList model = new ModelVideoList();
    /**
     * The list passed in by the caller; `position` indexes into it.
     */
    ArrayList<ModelVideoList> data = new ArrayList<>();
    private AdView mAdView;
    /**
     * Related videos, handed by reference to the adapter, so entries appended by getRelatedStatus
     * appear once the adapter is notified.
     */
    ArrayList<ModelVideoList> modelVideoListList = new ArrayList<>();
    int position = 0;
    RelatedVideoAdapter relatedVideoListAdapter;
    int size = 0;
    /**
     * Stays empty unless onCreate confirms that the title-based name resolves to a file directly
     * inside Video/VideoStatus. It is the download target and the name used to find the file for
     * sharing and playback.
     */
    String downloadImageFileName = "";
    private GoogleAds googleAds;
    /**
     * Remembers which share was asked for when the file had to be downloaded first;
     * onDownloadComplete reads it to finish that share.
     */
    String imageAction = "";
    /**
     * Request code sent with every storage permission request on this screen.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;
    /**
     * Set once a related-videos response reports success; until then clicks do not count toward
     * interstitial ads.
     */
    boolean dataArrives = false;
    /**
     * The listener instance this screen last registered, kept so onDestroy can tell whether the
     * static slot still holds it.
     */
    private ManagerDW.DownloadStatusIndication downloadStatusIndication;

    /**
     * Asynchronous fetch of videos related to the current model, sent with the action
     * "relatedstatus", the video id and its tag. Retrofit on Android delivers these callbacks on
     * the main thread, so the views can be touched directly. The spinner is hidden on both success
     * and failure.
     */
    private void getRelatedStatus() {
        RequestInterface requestInterface = RetrofitClient.getClient().create(RequestInterface.class);
        // Appending "" turns a null id or tag into the text "null" instead of throwing.
        final Call<ResponseBody> call = requestInterface.getRelatedStatus("relatedstatus", model.getId() + "", model.getTag() + "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBarRelatednew.setVisibility(View.GONE);
                // When `data` is empty the clear changes nothing; otherwise the last entry of the
                // passed-in list is removed on every response.
                if (data.size() == 0) {
                    data.clear();
                } else {
                    data.remove(data.size() - 1);
                }
                try {
                    // For an unsuccessful HTTP response Retrofit returns a null body, so this line
                    // throws and the catch below leaves the related list unchanged.
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    // Only a "success" value of 1 adds items and refreshes the ad container; any
                    // other value leaves the list as it was.
                    if (json.getInt("success") == 1) {
                        GoogleAds.refreshAd1(VideoDescActivity.this, layoutAdsContainer);
                        dataArrives = true;
                        JSONArray jsonArray = json.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Every listed key is read with getString, which throws if a key is
                            // missing. That ends the loop, but items appended before it stay in
                            // the list without a notify.
                            JSONObject itemJson = jsonArray.getJSONObject(i);
                            ModelVideoList modelVideoList = new ModelVideoList();
                            modelVideoList.setId(itemJson.getString("id") + "");
                            modelVideoList.setName(itemJson.getString("name") + "");
                            modelVideoList.setImgurl(itemJson.getString("imgurl") + "");
                            modelVideoList.setVideourl(itemJson.getString("videourl") + "");
                            modelVideoList.setTag(itemJson.getString("tag") + "");
                            modelVideoList.setDownloads(itemJson.getString("downloads") + "");
                            modelVideoList.setView(itemJson.getString("view") + "");
                            modelVideoList.setShare(itemJson.getString("share") + "");
                            modelVideoList.setStatus(itemJson.getString("status") + "");
                            modelVideoList.setDatetime(itemJson.getString("datetime") + "");
                            modelVideoListList.add(modelVideoList);
                        }
                        // One notify after the loop covers every appended item.
                        relatedVideoListAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBarRelatednew.setVisibility(View.GONE);
                // A failure is only printed; there is no retry, and the list stays as it was.
                System.out.print("error" + t.getMessage());
            }
        });
    }


    /**
     * Resolves both the folder and the candidate to canonical paths, following any ".." and
     * symlinks, and accepts only a target strictly inside the folder. For example, "clip.mp4"
     * gives base/clip.mp4 and returns true, while "../clip.mp4" lands in the parent and returns
     * false. An empty name resolves to the folder itself, which lacks the trailing separator, so
     * it also returns false.
     */
    private boolean isInVideoFolder(String fileName) {
        try {
            File base = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus").getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            // The added separator keeps a sibling such as "VideoStatusOld/x" from matching the
            // "VideoStatus" prefix.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            // Any failure to resolve a path counts as outside the folder.
            return false;
        }
    }


    /**
     * When a share or download button is tapped without storage permission, the handler only
     * requests it, and the user has to tap again after granting. With permission, an already
     * downloaded file is used at once. Otherwise a download is queued, and the share finishes
     * later in onDownloadComplete.
     */
    @Override
    public void onClick(View v) {
        if (dataArrives) {
            googleAds.caclulateIntersialAds();
        }
        switch (v.getId()) {
            case R.id.imgShareWhatsandroid:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    } else {
                        // Hands the model to SharingImage before any of its share calls.
                        sharingImage.inilizeOnShare(model);
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                        } else {
                            // This case looks the file up by `downloadImageFileName`, while the
                            // other shares recompute the name from URL and title. The two match
                            // whenever onCreate accepted the name.
                            if (ImageStorage.checkifImageExistsInDownload(downloadImageFileName)) {
                                sharingImage.whatsappShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                            } else {
                                imageAction = "whatsapp";
                                // Only spaces are encoded in the URL; for example, ".../my
                                // clip.mp4" becomes ".../my%20clip.mp4", and other characters pass
                                // through unchanged.
                                ManagerDW.getInstance().callDownload(this, model.getId(), model.getVideourl().replace(" ", "%20"), downloadImageFileName, model);
                            }
                        }
                    }
                }
                break;
            case R.id.imgSharefbandroid:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    imageAction = "facebook";
                    sharingImage.inilizeOnShare(model);
                    if (ImageStorage.checkifImageExistsInDownload(Utils.getFilenameWithExtension(model.getVideourl(), model.getName()))) {
                        sharingImage.facebookShare(ImageStorage.getDownloadedImage(Utils.getFilenameWithExtension(model.getVideourl(), model.getName())));
                    } else {
                        ManagerDW.getInstance().callDownload(this, model.getId(), model.getVideourl().replace(" ", "%20"), downloadImageFileName, model);
                    }
                }

                break;
            case R.id.imgShareAction:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    imageAction = "share";
                    sharingImage.inilizeOnShare(model);
                    if (ImageStorage.checkifImageExistsInDownload(Utils.getFilenameWithExtension(model.getVideourl(), model.getName()))) {
                        sharingImage.generalShare(ImageStorage.getDownloadedImage(Utils.getFilenameWithExtension(model.getVideourl(), model.getName())));
                    } else {
                        ManagerDW.getInstance().callDownload(this, model.getId(), model.getVideourl().replace(" ", "%20"), downloadImageFileName, model);
                    }
                }
                break;
            case R.id.imgInstragramAction:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    imageAction = "instagram";
                    sharingImage.inilizeOnShare(model);
                    if (ImageStorage.checkifImageExistsInDownload(Utils.getFilenameWithExtension(model.getVideourl(), model.getName()))) {
                        sharingImage.instagramShare(ImageStorage.getDownloadedImage(Utils.getFilenameWithExtension(model.getVideourl(), model.getName())));
                    } else {
                        ManagerDW.getInstance().callDownload(this, model.getId(), model.getVideourl().replace(" ", "%20"), downloadImageFileName, model);
                    }
                }
                break;
            // Favouriting goes through Utils; the icon is then redrawn from the stored favourite
            // state rather than toggled locally.
            case R.id.imgFavourite:
                Utils.addToFav(model, this);
                setFavouriteImageUI();
                break;
            // If the file is already downloaded, it opens in an external player. Otherwise, when
            // online, the progress bar replaces the share row and the download is queued.
            case R.id.imgDownloadVideoDetails:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    sharingImage.inilizeOnShare(model);
                    if (ImageStorage.checkifImageExistsInDownload(Utils.getFilenameWithExtension(model.getVideourl(), model.getName()))) {
                        try {
                            String videoname = downloadImageFileName;

                            // The path is built from the validated name, the same one the download
                            // was given.
                            File video=new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/" + videoname);

                            File mediaFile = new File(video.toString());
                            // Produces a content URI through FileProvider. The authority string
                            // must match the provider declared for the app, or this throws and the
                            // outer catch only logs it.
                            Uri videoURI = FileProvider.getUriForFile(getApplicationContext(),
                                    "com.video.status.app.provider", mediaFile);

                            Intent intent = new Intent(Intent.ACTION_VIEW, videoURI);


                            intent.setAction(Intent.ACTION_VIEW);
                            // setFlags replaces any existing flags with the read grant, which lets
                            // the receiving player open the content URI.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The MIME type is always video/mp4, whatever the file's extension.
                            intent.setDataAndType(videoURI, "video/mp4");

                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(VideoDescActivity.this, "No any suitable app found to play video", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        if (GlobalElements.isConnectingToInternet(this)) {
                            // The progress row is shown before the download starts so that
                            // onDownloadUpdate has a visible bar to fill.
                            layoutProgress.setVisibility(View.VISIBLE);
                            layoutShare.setVisibility(View.GONE);
                            ManagerDW.getInstance().callDownload(this, model.getId(), model.getVideourl().replace(" ", "%20"), downloadImageFileName, model);
                        } else {
                            Toast.makeText(this, "No Network Present", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // Shown on every tap of this button, including the paths that request permission,
                // play a file or report no network.
                Toast.makeText(this, "Download Process", Toast.LENGTH_SHORT).show();


                break;
            case R.id.imgCancelDownload:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {


                    // A partial file is deleted only when its name passed the folder check and the
                    // file exists.
                    File file = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/" + downloadImageFileName);
                    if (isInVideoFolder(downloadImageFileName) && file.exists()) {
                        file.delete();
                    }
                    // Resets the download icon now that the file is gone.
                    setDownloadImageUI();
                    // A stored download id of 0 means no download was recorded for this video. In
                    // that case nothing is cancelled and the progress row stays as it is.
                    int id = Preferance.getDownloadFileValue(this, model.getId());
                    if (id != 0) {
                        ManagerDW.getInstance().cancleSpecifiedFile(id);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // Cancels the notification whose id is this video's id parsed as an int.
                        notificationManager.cancel(Integer.parseInt(model.getId()));
                        // Restores the share row 200 ms later on the main thread's handler.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                layoutProgress.setVisibility(View.GONE);
                                layoutShare.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    }
                }
                break;
            // Passes the current model and its index to the player screen.
            case R.id.imgPlayIco:
                Intent intent = new Intent(VideoDescActivity.this, VideoViewActivity.class);
                intent.putExtra("data", model);
                intent.putExtra("position", position);
                startActivity(intent);
                break;

        }
    }

    /**
     * Views are bound first because everything after uses them. Then come the intent data, the
     * helpers, the click listeners, the file name, the related request, the thumbnail and the
     * download listener. The whole body sits in one try, so any exception silently stops setup at
     * the step where it happens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_desc);
        ButterKnife.bind(VideoDescActivity.this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(VideoDescActivity.this, MainActivity.class);
                startActivity(in);
            }
        });


        try {
            // A missing "data" extra throws here and skips the rest of setup through the outer
            // catch. An empty list keeps the default empty model.
            if (((ArrayList) getIntent().getSerializableExtra("data")).size() != 0) {
                data = (ArrayList<ModelVideoList>) getIntent().getSerializableExtra("data");
                size = data.size();
                // Defaults to 0; an index outside the list throws in data.get, which also aborts
                // the remaining setup.
                position = getIntent().getIntExtra("position", 0);
                model = data.get(position);
            }
            // Puts a tinted outline heart in place first; setFavouriteImageUI later swaps in the
            // stored state.
            Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_favorite_border_black_24dp));
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorAccent));
            imgFavourite.setImageDrawable(drawable);
            database = new Database(this);
            sharingImage = new SharingImage(this);
            mAdView = findViewById(R.id.adView);
            googleAds = new GoogleAds(getApplicationContext());

            imgDownloadVideoDetails.setOnClickListener(this);
            imgShareWhatsandroid.setOnClickListener(this);
            imgCancelDownload.setOnClickListener(this);
            imgInstragramAction.setOnClickListener(this);
            imgShareAction.setOnClickListener(this);
            imgFavourite.setOnClickListener(this);
            imgSharefbandroid.setOnClickListener(this);


            txtVideoTitleDetails.setText(model.getName() + "");
            // Reflects connectivity only at creation; the view is not updated when the network
            // changes later.
            if (GlobalElements.isConnectingToInternet(VideoDescActivity.this)) {
                textView2.setVisibility(View.GONE);
            } else {
                textView2.setVisibility(View.VISIBLE);
            }

            // If building the name throws, `downloadImageFileName` stays empty.
            try {
                // Builds the local name from the title plus the URL's extension, dot included. For
                // example, title "Sunset" and URL ".../clip.mp4" give "Sunset.mp4". A file name
                // with no '.' has no extension, so the title alone is used.
                String candidateFileName = Utils.getFilenameWithExtension(model.getVideourl(), model.getName());
                if (isInVideoFolder(candidateFileName)) {
                    downloadImageFileName = candidateFileName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(VideoDescActivity.this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewRelated = findViewById(R.id.recyclerViewRelated);
            // The horizontal list uses a fixed size, so changing the adapter's contents does not
            // resize the RecyclerView.
            recyclerViewRelated.setHasFixedSize(true);
            recyclerViewRelated.setLayoutManager(linearLayoutManager);
            relatedVideoListAdapter = new RelatedVideoAdapter(VideoDescActivity.this, modelVideoListList);
            recyclerViewRelated.setAdapter(relatedVideoListAdapter);
            // Called only after the adapter is attached, because the response handler notifies it.
            getRelatedStatus();


            String strImgThumb=model.getImgurl().replace(" ", "%20");
            // Spaces are encoded so Picasso can load the URL. The same placeholder image covers
            // loading, failure and an empty URL, which Picasso would reject.
            Picasso.with(this).load(strImgThumb.isEmpty() ? null : strImgThumb)
                    .placeholder(R.drawable.bg_default_album_art_empity)
                    .error(R.drawable.bg_default_album_art_empity)
                    .into(imageViewThumbDetails);

            // onResume calls this again, so on first start the listener is registered twice, and
            // the second registration replaces the first.
            videoUpdatemanager();
            setDownloadImageUI();
            setFavouriteImageUI();

            imgPlayIco.setOnClickListener(this);
        } catch (Exception e) {

        }

    }

    /**
     * Re-registers on every return to this screen, reclaiming the static listener slot for this
     * screen's model.
     */
    @Override
    public void onResume() {
        super.onResume();
        videoUpdatemanager();
    }

    /**
     * Clears the static listener only if it is still this screen's instance. A listener registered
     * since by another screen stays in place, and otherwise the static slot would keep pointing at
     * this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ManagerDW.downloadStatusIndicationInterface == downloadStatusIndication) {
            ManagerDW.setDownloadStatusIndicationInterface(null);
        }
    }

    /**
     * Shows the completed icon when Utils finds the file in the folder, and records the video in
     * the database on each such call. Otherwise it shows the plain download icon. Exceptions are
     * swallowed, leaving the icon unchanged.
     */
    void setDownloadImageUI() {
        try {
            if (Utils.checkifVideoExistsInFolder(model.getVideourl(), model.getName())) {
                imgDownloadVideoDetails.setImageDrawable(getResources().getDrawable(R.mipmap.ic_download_complete));
                database.addDownloadedStatus(model);
            } else {
                imgDownloadVideoDetails.setImageDrawable(getResources().getDrawable(R.mipmap.ic_download_1));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows a filled heart when Utils reports the id as a favourite and an outline heart
     * otherwise, both tinted with the accent color. Any exception leaves the current icon.
     */
    void setFavouriteImageUI() {
        try {
            if (Utils.checkIfVideoAddedToFav(model.getId(), this)) {
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_favorite_black_24dp));
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorAccent));
                imgFavourite.setImageDrawable(drawable);
            } else {
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_favorite_border_black_24dp));
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorAccent));
                imgFavourite.setImageDrawable(drawable);
            }
        } catch (Exception e) {

        }

    }

    /**
     * One listener is set on ManagerDW statically, and each callback checks the id against this
     * screen's model. onDestroy takes it off again while it is still this screen's.
     */
    void videoUpdatemanager() {
        ManagerDW.getInstance();
        // The assignment inside the call keeps `downloadStatusIndication` identical to the
        // registered instance, which onDestroy relies on.
        ManagerDW.setDownloadStatusIndicationInterface(downloadStatusIndication = new ManagerDW.DownloadStatusIndication() {

            // Triggers a media scan of this screen's own file on every completion, even one for
            // another id. The UI update and any pending share happen only when the id matches this
            // model.
            @Override
            public void onDownloadComplete(String id, String title) {
                String path = Environment.getExternalStorageDirectory().getPath() + "/Video/VideoStatus/" + Utils.getFilenameWithExtension(model.getVideourl(),model.getName());
                File folderFile = new File(path);
                new SingleMediaScanner(VideoDescActivity.this,folderFile);
                if (id.equals(model.getId())) {
                    setDownloadImageUI();
                    layoutProgress.setVisibility(View.GONE);
                    layoutShare.setVisibility(View.VISIBLE);
                    // The pending share runs only if the file actually exists at the expected
                    // path.
                    if (folderFile.exists()) {
                        // `imageAction` keeps its value after sharing, so a later completion for
                        // this same video repeats the same share.
                        if (imageAction.equals("share")) {
                            sharingImage.generalShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        } else if (imageAction.equals("whatsapp")) {
                            sharingImage.whatsappShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        } else if (imageAction.equals("hike")) {
                            sharingImage.hikeShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        } else if (imageAction.equals("messagner")) {
                            sharingImage.fbmessagnerShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        } else if (imageAction.equals("instagram")) {
                            sharingImage.instagramShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        } else if (imageAction.equals("facebook")) {
                            sharingImage.facebookShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        }
                    }
                }
            }

            @Override
            public void onDownloadUpdate(String id, String title, int progress) {
                if (id.equals(model.getId())) {
                    layoutProgress.setVisibility(View.VISIBLE);
                    layoutShare.setVisibility(View.GONE);
                    progressBarDownloadNumber.setMax(100);
                    progressBarDownloadNumber.setProgress(progress);
                }
            }

        });
    }
}
