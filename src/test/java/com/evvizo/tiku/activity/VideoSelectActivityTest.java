/*
 * Robolectric tests for the video picker and the video list screen. VideoSelectActivity is checked
 * through its exposed fields. It lists the "list" extra, otherwise Constant.videoDirecs, otherwise
 * an empty view. Tapping a row starts VideoListActivity for a result, and the picker finishes with
 * code 2 only when that result carries a video. The last test runs VideoListActivity against the
 * server behind standIn and runs the main looper until its response has filled the list.
 */
package com.evvizo.tiku.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvizo.tiku.R;
import com.evvizo.tiku.WithApiStandIn;
import com.evvizo.tiku.constant.Constant;
import com.evvizo.tiku.model.VideoDirec;
import com.evvizo.tiku.model.VideoListInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoSelectActivityTest extends WithApiStandIn {

    /**
     * Constant.videoDirecs is static and outlives each test, so it is emptied to keep one test's
     * directories out of the next.
     */
    @After
    public void clearSharedDirectories() {
        Constant.videoDirecs.clear();
    }

    private static VideoDirec directory(String id, String name) {
        VideoDirec videoDirec = new VideoDirec();
        videoDirec.id = id;
        videoDirec.name = name;
        return videoDirec;
    }

    /**
     * setup drives the activity through create, start and resume, so its list is built by the time
     * it returns.
     */
    private static VideoSelectActivity openPicker(Intent intent) {
        return Robolectric.buildActivity(VideoSelectActivity.class, intent).setup().get();
    }

    private static VideoSelectActivity openPickerWith(VideoDirec... directories) {
        return openPicker(new Intent(RuntimeEnvironment.getApplication(), VideoSelectActivity.class)
                .putExtra("list", new ArrayList<VideoDirec>(Arrays.asList(directories))));
    }

    /**
     * Builds row 0 straight from the adapter and clicks it. The row's handler calls
     * startActivityForResult, which Robolectric records instead of launching anything.
     */
    private static ShadowActivity.IntentForResult tapFirstRow(VideoSelectActivity picker) {
        picker.adapter.getView(0, null, picker.listView).performClick();
        return shadowOf(picker).getNextStartedActivityForResult();
    }

    @Test
    public void listsTheListExtraElseTheSharedDirectoriesElseTheEmptyView() {
        // The shared list is filled first, so the next picker showing the extra's entry proves the
        // extra wins.
        Constant.videoDirecs.add(directory("2", "财经法规"));
        VideoSelectActivity fromExtra = openPickerWith(directory("1", "会计基础"));
        assertEquals("选择视频", fromExtra.toolbarTitle.getText().toString());
        TextView row = (TextView) fromExtra.adapter.getView(0, null, fromExtra.listView);
        assertEquals("会计基础", row.getText().toString());

        // No "list" extra here, so the picker falls back to the shared directory added above.
        VideoSelectActivity shared = openPicker(null);
        assertEquals("财经法规", ((VideoDirec) shared.listView.getAdapter().getItem(0)).name);

        Constant.videoDirecs.clear();
        // With both sources empty, the empty view shows and the ListView is hidden.
        VideoSelectActivity empty = openPicker(null);
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(View.GONE, empty.listView.getVisibility());
        empty.backButton.performClick();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void aPickedVideoComesBackWithCodeTwo() {
        VideoSelectActivity picker = openPickerWith(directory("1", "会计基础"));
        ShadowActivity.IntentForResult started = tapFirstRow(picker);
        // The started intent carries the tapped directory as "videoDirec", the extra that
        // VideoListActivity reads.
        assertEquals("1", ((VideoDirec) started.intent.getSerializableExtra("videoDirec")).id);

        // A cancelled list screen leaves the picker open for another choice.
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(picker.isFinishing());

        VideoListInfo video = new VideoListInfo();
        video.fileName = "kj01.mp4";
        // An OK result with a video makes the picker finish and forward that same video with
        // result code 2.
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("videoListInfo", video));
        assertTrue(picker.isFinishing());
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals("kj01.mp4", ((VideoListInfo) shadowOf(picker).getResultIntent()
                .getSerializableExtra("videoListInfo")).fileName);
    }

    @Test
    public void aResultWithoutAVideoClosesThePickerWithNoResult() {
        VideoSelectActivity picker = openPickerWith(directory("1", "会计基础"));
        // OK without a "videoListInfo" extra still closes the picker, but its result stays at the
        // default RESULT_CANCELED.
        shadowOf(picker).receiveResult(tapFirstRow(picker).intent, Activity.RESULT_OK, new Intent());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void theListScreenShowsTheDirectorysVideosAndHandsThePickedOneBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("videoDirec", directory("1", "会计基础"));
        // setup runs onCreate, which queues the video list request; its reply is delivered on the
        // main looper.
        VideoListActivity videoList = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        assertEquals("会计基础", ((TextView) videoList.findViewById(R.id.tv_toolbar)).getText().toString());
        ListView listView = (ListView) videoList.findViewById(R.id.list);
        // Runs the main looper so Volley's delivery reaches the listener, and stops once rows have
        // been added.
        idleUntil(() -> listView.getAdapter().getCount() > 0);
        // The adapter holds only names, so the item at position 1 is a String.
        assertEquals("会计要素", listView.getAdapter().getItem(1));

        // Position 1 indexes both the name shown and the VideoListInfo handed back, so the file
        // checked below belongs to that same row.
        listView.performItemClick(null, 1, 1);
        assertTrue(videoList.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(videoList).getResultCode());
        assertEquals("kj02.mp4", ((VideoListInfo) shadowOf(videoList).getResultIntent()
                .getSerializableExtra("videoListInfo")).fileName);
    }
}
