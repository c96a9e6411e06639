/*
 * Binds four views of DownloadedListActivity from a source view into the activity's fields and
 * sets them back to null on unbind. The one-argument constructor uses the window's decor view as
 * the source. Each lookup is required, so a missing id or a view of the wrong type fails while
 * binding runs.
 */
package com.altatix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.status.app.R;

public class DownloadedListActivity_ViewBinding implements Unbinder {
  private DownloadedListActivity target;

  @UiThread
  public DownloadedListActivity_ViewBinding(DownloadedListActivity target) {
    // Runs after setContentView (ButterKnife.bind follows it in onCreate), so the decor view
    // already contains the layout's ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadedListActivity_ViewBinding(DownloadedListActivity target, View source) {
    this.target = target;

    // Utils here is ButterKnife's internal helper, not the app's support Utils.
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
    target.relNoFavouriteRecode = Utils.findRequiredViewAsType(source, R.id.relNoFavouriteRecode, "field 'relNoFavouriteRecode'", RelativeLayout.class);
    target.downloadRecyclerView = Utils.findRequiredViewAsType(source, R.id.download_recycler_view, "field 'downloadRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
    target.button2 = null;
    target.relNoFavouriteRecode = null;
    target.downloadRecyclerView = null;
  }
}
