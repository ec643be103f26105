/*
 * Loads the first page of videos for the directory passed in the intent, shows their names, and
 * hands the tapped video back to the caller. Two collections grow side by side: videos keeps the
 * full VideoListInfo objects and adapter keeps only the names. Both are filled in the same order
 * from one response, so a list position indexes both of them. The request is sent once, from
 * onCreate, and the rows appear when its listener runs.
 */
package com.evvizo.tiku.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.evvizo.tiku.R;
import com.evvizo.tiku.model.VideoDirec;
import com.evvizo.tiku.model.VideoListInfo;
import com.evvizo.tiku.model.VideoListResult;
import com.evvizo.tiku.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of the "videoDirec" extra's directory; a tapped one goes back to the caller as
 * "videoListInfo".
 */
public class VideoListActivity extends BaseActivity {

    /**
     * Entry i is the video whose name is row i of adapter, and the click handler relies on that
     * order.
     */
    List<VideoListInfo> videos = new ArrayList<VideoListInfo>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        // This extra must be present, because its name and id are read below without a null check.
        VideoDirec videoDirec = (VideoDirec) getIntent().getSerializableExtra("videoDirec");

        TextView toolbarTitle = findViewById(R.id.tv_toolbar);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(videoDirec.name);
        View backButton = findViewById(R.id.img_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView listView = findViewById(R.id.list);
        // The empty view shows until the response adds rows. It stays if the reply has no data.
        listView.setEmptyView(findViewById(R.id.empty_view));
        adapter = new ArrayAdapter<String>(this, R.layout.item_video);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("videoListInfo", videos.get(position)));
                finish();
            }
        });

        // Only page "1" with size "20" is requested, and no error listener or end callback is
        // passed.
        new ApiClient().getVideoList(videoDirec.name, videoDirec.id, "1", "20",
                new Response.Listener<VideoListResult>() {
                    @Override
                    public void onResponse(VideoListResult result) {
                        // A reply without data, such as a refusal, adds no rows.
                        if (result.data != null) {
                            videos.addAll(result.data);
                            for (VideoListInfo video : result.data) {
                                adapter.add(video.name);
                            }
                        }
                    }
                }, null, null);
    }
}
