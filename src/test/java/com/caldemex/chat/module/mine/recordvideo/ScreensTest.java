/*
 * Robolectric checks of two screens. MoreGiftActivity is built with a gift-list extra to check its
 * grid, title and up arrow, and then without an extra. VideoAuthRecordActivity's view fields are
 * checked against findViewById and then cleared through VideoAuthRecordActivity_ViewBinding.
 */
package com.caldemex.chat.module.mine.recordvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldemex.chat.module.home.MoreGiftActivity;
import com.haofuli.chat.R;
import com.rabbit.modellib.data.model.MyGift;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void giftGridInFourColumnsUnderItsTitleWithAnUpArrowThatFinishes() {
        // Two gifts are passed so that the second, "跑车", is expected at child index 1 of the grid.
        Intent intent = new Intent().putExtra(MoreGiftActivity.MORE_GIFT_KEY,
                new ArrayList<>(Arrays.asList(new MyGift("玫瑰", "gifts/rose.png"), new MyGift("跑车", "gifts/car.png"))));
        MoreGiftActivity activity = Robolectric.buildActivity(MoreGiftActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.pull_recycler_view);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("跑车", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_gift_name)).getText());
        // getActionBar is the framework action bar, not a support toolbar.
        assertEquals("礼物", activity.getActionBar().getTitle());
        // android.R.id.home is the id the up arrow reports, so clicking it acts like tapping the
        // arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // A launch with no extra is expected to show an empty grid rather than fail.
        grid = Robolectric.setupActivity(MoreGiftActivity.class).findViewById(R.id.pull_recycler_view);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void recordViewsAreBoundAndUnbindClearsThemOnce() {
        VideoAuthRecordActivity activity = Robolectric.setupActivity(VideoAuthRecordActivity.class);
        assertEquals(activity.findViewById(R.id.videoView), activity.surfaceview);
        assertEquals(activity.findViewById(R.id.record_btn), activity.recordBtn);
        assertEquals(activity.findViewById(R.id.recording_id), activity.recordingState);
        assertEquals(activity.findViewById(R.id.record_times), activity.recordingTimeTextView);
        assertEquals(activity.findViewById(R.id.switch_cameras), activity.switchCamera);
        // This second binding binds the same views again on the already set-up activity, so unbind
        // clears the fields the activity holds.
        VideoAuthRecordActivity_ViewBinding binding = new VideoAuthRecordActivity_ViewBinding(activity);
        binding.unbind();
        assertNull(activity.recordBtn);
        // A second unbind on the same binding must throw IllegalStateException, since its target
        // is already cleared.
        assertThrows(IllegalStateException.class, binding::unbind);
    }
}
