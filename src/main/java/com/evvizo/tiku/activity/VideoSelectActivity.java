/*
 * Shows a list of video directories and passes a chosen video back to whoever opened this screen.
 * The list comes from the launching intent's "list" extra or, failing that, the shared
 * Constant.videoDirecs, and is bound to a ListView through VideoDirecAdapter, with emptyView shown
 * while it has no items. When a screen started from here returns data carrying "videoListInfo",
 * that data is handed back with result code 2 and this screen closes.
 */
package com.evvizo.tiku.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvizo.tiku.R;
import com.evvizo.tiku.adapter.VideoDirecAdapter;
import com.evvizo.tiku.constant.Constant;
import com.evvizo.tiku.model.VideoDirec;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectActivity extends BaseActivity {


    ImageView backButton;
    TextView  toolbarTitle;
    TextView emptyView;

    ListView listView;
    VideoDirecAdapter adapter;
    /**
     * Starts as an empty list so the adapter still gets a non-null list when neither the intent
     * nor Constant supplies items.
     */
    List<VideoDirec> videoDirecs = new ArrayList<VideoDirec>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        emptyView=findViewById(R.id.empty_view);


        if (getIntent()!=null){
            if (getIntent().getSerializableExtra("list")!=null){
                videoDirecs= (List<VideoDirec>) getIntent().getSerializableExtra("list");
            }else if (Constant.videoDirecs.size()>0){
                // Assigns the shared list object itself, not a copy, so the adapter shows whatever
                // Constant.videoDirecs holds.
                videoDirecs=Constant.videoDirecs;
            }
        }else if (Constant.videoDirecs.size()>0){
            videoDirecs=Constant.videoDirecs;
        }
        toolbarTitle=findViewById(R.id.tv_toolbar);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("选择视频");

        backButton=findViewById(R.id.img_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView=findViewById(R.id.list);
        listView.setEmptyView(emptyView);
        adapter=new VideoDirecAdapter(videoDirecs,this);
        // Logs the size of the shared list even when the intent's list is the one shown.
        Log.e("size",""+Constant.videoDirecs.size());
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (data.getSerializableExtra("videoListInfo") != null) {
                setResult(2, data);
            }
            // Finishes on any non-null result, so a result without videoListInfo closes the screen
            // with no setResult call made here.
            finish();
        }
    }
}
