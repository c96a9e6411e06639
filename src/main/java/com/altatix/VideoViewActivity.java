/*
 * Plays one video full screen from a ModelVideoList passed in the launching intent, with its
 * thumbnail loaded by Picasso into an image view. onCreate binds the views, builds the ad,
 * database and sharing helpers, reads the intent extras, then sizes the player before calling
 * playVideo. Playback starts only after the ExoMedia VideoView reports that the media is prepared,
 * and it pauses whenever the activity pauses.
 */
package com.altatix;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.squareup.picasso.Picasso;
import com.video.status.app.R;
import com.altatix.database.Database;
import com.altatix.model.ModelVideoList;
import com.altatix.support.GoogleAds;
import com.altatix.support.SharingImage;
import com.altatix.support.Utils;

import java.io.File;
import java.util.ArrayList;

public class VideoViewActivity extends AppCompatActivity {
  private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;
  Database database;
  SharingImage sharingImage;
  ArrayList<ModelVideoList> data = new ArrayList<>();
  /**
   * Replaced in onCreate by the "data" extra. If the extra is missing, this becomes null and
   * playVideo throws at getImgurl.
   */
  ModelVideoList model = new ModelVideoList();
  int position = 0;
  int size = 0;
  int play_control_height = 200;
  boolean issaved = false;
  @BindView(R.id.toolbar) Toolbar toolbar;
  private GoogleAds googleAds;
  @BindView(R.id.video_view) VideoView videoView;
  @BindView(R.id.imageViewThumbDetails) ImageView imageViewThumbDetails;

  @BindView(R.id.layoutHeaderDetails) FrameLayout layoutHeaderDetails;

  @BindView(R.id.img_back) ImageView imgBack;
  private String imageAction = "";

  /**
   * Builds a target path under external storage. For a file name "clip.mp4" this is
   * "Video/VideoStatus/clip.mp4", and String.valueOf turns a null name into "null".
   */
  private void DownloadVideo(String videoUrl) {
    String filename = Utils.getfilenameFromVideoURL(videoUrl);
    File goal = new File(Environment.getExternalStorageDirectory(),
        "Video/VideoStatus/".concat(String.valueOf(filename)));
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_view);
    // Must follow setContentView, because binding searches the inflated content for each id.
    ButterKnife.bind(this);
    googleAds = new GoogleAds(this);
    database = new Database(this);
    sharingImage = new SharingImage(this);
    model = (ModelVideoList) getIntent().getSerializableExtra("data");
    // Defaults to 0 when the extra is absent.
    position = getIntent().getIntExtra("position", 0);
    videoView.getVideoControls();
    imgBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        finish();
      }
    });
    final Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
    final Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
    // Sizes the player before playback starts, so the first frame is laid out at full screen.
    setLayoutParams();

    playVideo();
  }

  private void playVideo() {
    // Only spaces are escaped: "my clip.jpg" becomes "my%20clip.jpg". Other reserved characters
    // pass through unchanged.
    String imageUrl = model.getImgurl().replace(" ", "%20");
    Picasso.with(this).load(Utils.getImageUriFromPath(imageUrl)).placeholder(R.drawable.bg_default_album_art_empity)
        .error(R.drawable.bg_default_album_art_empity).into(imageViewThumbDetails);
    googleAds.caclulateIntersialAds();
    String videourl = model.getVideourl();
    // Pauses any running playback before replacing the source.
    if (videoView.isPlaying()) {
      videoView.pause();
    }
    videoView.setVideoURI(Utils.getVideoUrifromPath(videourl));
    // start is deferred to onPrepared because the media cannot play until it has loaded.
    videoView.setOnPreparedListener(new OnPreparedListener() {
      @Override public void onPrepared() {
        videoView.start();
      }
    });
  }

  /**
   * Gives the player the display's pixel size, for example 1080×1920. Aspect-ratio measuring and
   * FIT_CENTER then fit the video inside that box without cropping.
   */
  private void setLayoutParams() {
    DisplayMetrics ds = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(ds);

    int height = ds.heightPixels;
    int width = ds.widthPixels;

    videoView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

    videoView.setMeasureBasedOnAspectRatioEnabled(true);
    videoView.setScaleType(ScaleType.FIT_CENTER);
  }

  /**
   * The toolbar's home item closes the activity. Because there is no return, super still runs
   * after finish.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Pausing here stops sound and decoding while the activity is not in the foreground.
   */
  @Override public void onPause() {
    super.onPause();
    if (videoView.isPlaying()) {
      videoView.pause();
    }
  }
}
