/*
 * Fills the view fields of a VideoDescActivity by looking up each one by resource id under a root
 * view, and clears them again in unbind. Each lookup goes through findRequiredViewAsType, which
 * fails with an exception if the id is missing or the view has a different type, so a layout
 * change that drops or retypes a view breaks construction. The binding keeps the target only until
 * unbind, so one binding can be cleared just once.
 */
package com.altatix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.video.status.app.R;

public class VideoDescActivity_ViewBinding implements Unbinder {
  /**
   * Target whose fields were filled. It is set in the constructor and nulled by unbind, and a null
   * value marks the bindings as already cleared.
   */
  private VideoDescActivity target;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's content can
   * be found. The layout must already be set with setContentView, or the required lookups fail.
   */
  @UiThread
  public VideoDescActivity_ViewBinding(VideoDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches only the subtree under source. The quoted field name in each call is used in the
   * error message when a view is missing or has the wrong type.
   */
  @UiThread
  public VideoDescActivity_ViewBinding(VideoDescActivity target, View source) {
    this.target = target;

    // Each lookup is independent of the others, so their order does not matter. Each id must exist
    // in the inflated layout with the type given here, or construction stops at that line with an
    // exception.
    target.imgInstragramAction = Utils.findRequiredViewAsType(source, R.id.imgInstragramAction, "field 'imgInstragramAction'", ImageView.class);
    target.imgShareAction = Utils.findRequiredViewAsType(source, R.id.imgShareAction, "field 'imgShareAction'", ImageView.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    target.imgFavourite = Utils.findRequiredViewAsType(source, R.id.imgFavourite, "field 'imgFavourite'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgSharefbandroid = Utils.findRequiredViewAsType(source, R.id.imgSharefbandroid, "field 'imgSharefbandroid'", ImageView.class);
    target.layoutHeaderDetails = Utils.findRequiredViewAsType(source, R.id.layoutHeaderDetails, "field 'layoutHeaderDetails'", FrameLayout.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.imageViewThumbDetails = Utils.findRequiredViewAsType(source, R.id.imageViewThumbDetails, "field 'imageViewThumbDetails'", ImageView.class);
    target.imgPlayIco = Utils.findRequiredViewAsType(source, R.id.imgPlayIco, "field 'imgPlayIco'", ImageView.class);
    target.layoutHeaderContainer = Utils.findRequiredViewAsType(source, R.id.layoutHeaderContainer, "field 'layoutHeaderContainer'", FrameLayout.class);
    target.txtVideoTitleDetails = Utils.findRequiredViewAsType(source, R.id.txtVideoTitleDetails, "field 'txtVideoTitleDetails'", TextView.class);
    target.imgShareWhatsandroid = Utils.findRequiredViewAsType(source, R.id.imgShareWhatsandroid, "field 'imgShareWhatsandroid'", ImageView.class);
    target.imgDownloadVideoDetails = Utils.findRequiredViewAsType(source, R.id.imgDownloadVideoDetails, "field 'imgDownloadVideoDetails'", ImageView.class);
    target.imgdownloadview = Utils.findRequiredViewAsType(source, R.id.imgdownloadview, "field 'imgdownloadview'", ImageView.class);
    // The download progress view is a NumberProgressBar from a library, so the layout must declare
    // that class and not a plain ProgressBar.
    target.progressBarDownloadNumber = Utils.findRequiredViewAsType(source, R.id.progressBarDownloadNumber, "field 'progressBarDownloadNumber'", NumberProgressBar.class);
    target.imgCancelDownload = Utils.findRequiredViewAsType(source, R.id.imgCancelDownload, "field 'imgCancelDownload'", ImageView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", LinearLayout.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.layoutAdsContainer = Utils.findRequiredViewAsType(source, R.id.layoutAdsContainer, "field 'layoutAdsContainer'", FrameLayout.class);
    target.recyclerViewRelated = Utils.findRequiredViewAsType(source, R.id.recyclerViewRelated, "field 'recyclerViewRelated'", RecyclerView.class);
    target.progressBarRelatednew = Utils.findRequiredViewAsType(source, R.id.progressBarRelatednew, "field 'progressBarRelatednew'", ProgressBar.class);
    target.layoutScrollContainer = Utils.findRequiredViewAsType(source, R.id.layoutScrollContainer, "field 'layoutScrollContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views. Every field assigned in the constructor must
    // be cleared here too, so a new binding needs a line in both places.
    target.imgInstragramAction = null;
    target.imgShareAction = null;
    target.layoutShare = null;
    target.imgFavourite = null;
    target.imgBack = null;
    target.toolbar = null;
    target.imgSharefbandroid = null;
    target.layoutHeaderDetails = null;
    target.imgHome = null;
    target.imageViewThumbDetails = null;
    target.imgPlayIco = null;
    target.layoutHeaderContainer = null;
    target.txtVideoTitleDetails = null;
    target.imgShareWhatsandroid = null;
    target.imgDownloadVideoDetails = null;
    target.imgdownloadview = null;
    target.progressBarDownloadNumber = null;
    target.imgCancelDownload = null;
    target.layoutProgress = null;
    target.textView2 = null;
    target.layoutAdsContainer = null;
    target.recyclerViewRelated = null;
    target.progressBarRelatednew = null;
    target.layoutScrollContainer = null;
  }
}
