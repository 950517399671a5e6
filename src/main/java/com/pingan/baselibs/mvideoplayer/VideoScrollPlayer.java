/*
 * The owner forwards scroll states and the visible range. On each idle state, the first eligible
 * video view in the range becomes the played one, and the previous one is stopped. pause and
 * resume act on that view; release stops it and drops the list.
 */
package com.pingan.baselibs.mvideoplayer;

import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Plays the video of one list item: when scrolling stops, the first item of the visible range whose video
 * view holds a video (is shown); any other stops.
 */
public class VideoScrollPlayer {
    private RecyclerView recyclerView;
    private final int videoViewId;
    private int first;
    /**
     * With first at 0, a last of -1 leaves the range empty, so nothing plays before
     * setVisibleRange.
     */
    private int last = -1;
    /**
     * The view now playing, or null; only stop clears it.
     */
    private VideoView playing;

    public VideoScrollPlayer(RecyclerView recyclerView, int videoViewId) {
        this.recyclerView = recyclerView;
        this.videoViewId = videoViewId;
    }

    /** first, last: data indexes, headers already taken off. */
    public void setVisibleRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public void onScrollStateChanged(int state) {
        // Only a settled list is searched; after release, recyclerView is null and every call
        // returns here.
        if (state != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Turns data indexes into adapter positions: with two headers, data index 0 is adapter
        // position 2.
        int headers = adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter) adapter).getHeaderLayoutCount() : 0;
        VideoView target = null;
        for (int i = first; i <= last && target == null; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i + headers);
            // Positions that are not laid out have no holder and are skipped.
            VideoView videoView = holder == null ? null : (VideoView) holder.itemView.findViewById(videoViewId);
            if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                target = videoView;
            }
        }
        // A different target, or none, stops the old view; the same view is kept rather than
        // restarted.
        if (target != playing) {
            stop();
            playing = target;
        }
        // Also runs when the target is unchanged, so the next idle scroll restarts a paused view.
        resume();
    }

    public void pause() {
        if (playing != null) {
            playing.pause();
        }
    }

    public void resume() {
        if (playing != null) {
            playing.start();
        }
    }

    public void release() {
        stop();
        recyclerView = null;
    }

    private void stop() {
        if (playing != null) {
            playing.stopPlayback();
            playing = null;
        }
    }
}
