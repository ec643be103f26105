/*
 * List adapter over a caller-owned list of video directories, with one TextView row per entry
 * showing its name. Tapping a row starts VideoListActivity for a result with REQUEST_VIDEO_LIST
 * and passes the directory as the "videoDirec" extra. The chosen video therefore reaches the
 * hosting activity's onActivityResult.
 */
package com.evvizo.tiku.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvizo.tiku.R;
import com.evvizo.tiku.activity.VideoListActivity;
import com.evvizo.tiku.model.VideoDirec;

import java.util.List;

/**
 * One row per video directory; a tapped row opens that directory's video list for a result.
 */
public class VideoDirecAdapter extends BaseAdapter {

    public static final int REQUEST_VIDEO_LIST = 1;

    private final List<VideoDirec> videoDirecs;
    private final Context context;

    /**
     * context must be an Activity, because a click casts it to start the list screen for a result.
     * The list is held by reference, so a caller that changes it must call notifyDataSetChanged.
     */
    public VideoDirecAdapter(List<VideoDirec> videoDirecs, Context context) {
        this.videoDirecs = videoDirecs;
        this.context = context;
    }

    @Override
    public int getCount() {
        return videoDirecs.size();
    }

    @Override
    public VideoDirec getItem(int position) {
        return videoDirecs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, and the item layout's root must be a TextView
        // for this cast. The click listener is replaced on every bind, so a recycled row opens the
        // directory it now shows.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
        final VideoDirec videoDirec = getItem(position);
        view.setText(videoDirec.name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoListActivity.class);
                intent.putExtra("videoDirec", videoDirec);
                ((Activity) context).startActivityForResult(intent, REQUEST_VIDEO_LIST);
            }
        });
        return view;
    }
}
