/*
 * Fills the five view fields of VideoViewActivity from their resource ids and nulls them again in
 * unbind. Any missing or mistyped view makes construction throw, and unbind works only once per
 * binding.
 */
package com.altatix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.video.status.app.R;

public class VideoViewActivity_ViewBinding implements Unbinder {
  private VideoViewActivity target;

  /**
   * Searches the whole window content, so setContentView must have run first.
   */
  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups are limited to the subtree under source.
   */
  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.imageViewThumbDetails = Utils.findRequiredViewAsType(source, R.id.imageViewThumbDetails, "field 'imageViewThumbDetails'", ImageView.class);
    target.layoutHeaderDetails = Utils.findRequiredViewAsType(source, R.id.layoutHeaderDetails, "field 'layoutHeaderDetails'", FrameLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }

  /**
   * Clears the target before the views, so a repeated call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Must mirror every assignment in the constructor.
    target.toolbar = null;
    target.videoView = null;
    target.imageViewThumbDetails = null;
    target.layoutHeaderDetails = null;
    target.imgBack = null;
  }
}
