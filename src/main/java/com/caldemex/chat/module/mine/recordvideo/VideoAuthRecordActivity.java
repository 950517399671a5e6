/*
 * Screen inflated from video_auth_record_activity. BaseActivity.onCreate has ButterKnife fill its
 * five view fields; init and initView do nothing.
 */
package com.caldemex.chat.module.mine.recordvideo;

import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.haofuli.chat.R;
import com.pingan.baselibs.base.BaseActivity;

public class VideoAuthRecordActivity extends BaseActivity {

    /**
     * ButterKnife assigns these fields directly, so they must not be private.
     */
    @BindView(R.id.videoView)
    SurfaceView surfaceview;
    @BindView(R.id.record_btn)
    ImageView recordBtn;
    @BindView(R.id.recording_id)
    ImageView recordingState;
    @BindView(R.id.record_times)
    TextView recordingTimeTextView;
    @BindView(R.id.switch_cameras)
    ImageView switchCamera;

    @Override
    public int getContentViewId() {
        return R.layout.video_auth_record_activity;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
    }
}
