/*
 * Binds five view fields of the video recording activity to views looked up by id under a root
 * view, and nulls them again on unbind. The one-argument constructor uses the window's decor view
 * as that root. Each lookup fails at bind time if the view is missing or has the wrong type.
 * Unbinding works only once.
 */
package com.caldemex.chat.module.mine.recordvideo;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haofuli.chat.R;

public class VideoAuthRecordActivity_ViewBinding implements Unbinder {
  private VideoAuthRecordActivity target;

  public VideoAuthRecordActivity_ViewBinding(VideoAuthRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoAuthRecordActivity_ViewBinding(VideoAuthRecordActivity target, View source) {
    this.target = target;

    target.surfaceview = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'surfaceview'", SurfaceView.class);
    // This id and the three below come from a different generated resource class than the surface
    // view's id.
    target.recordBtn = Utils.findRequiredViewAsType(source, com.netease.nim.R.id.record_btn, "field 'recordBtn'", ImageView.class);
    target.recordingState = Utils.findRequiredViewAsType(source, com.netease.nim.R.id.recording_id, "field 'recordingState'", ImageView.class);
    target.recordingTimeTextView = Utils.findRequiredViewAsType(source, com.netease.nim.R.id.record_times, "field 'recordingTimeTextView'", TextView.class);
    target.switchCamera = Utils.findRequiredViewAsType(source, com.netease.nim.R.id.switch_cameras, "field 'switchCamera'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoAuthRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call fail the check above.
    this.target = null;

    target.surfaceview = null;
    target.recordBtn = null;
    target.recordingState = null;
    target.recordingTimeTextView = null;
    target.switchCamera = null;
  }
}
