/*
 * Shows one web page under a toolbar title, taken from the arguments that newInstance stores. The
 * news item is used when both are given. With neither, nothing loads and the title keeps its
 * layout text. The back arrow finishes the host activity instead of popping a fragment.
 */
package com.evvizo.tiku.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvizo.tiku.R;
import com.evvizo.tiku.model.BannerModel;
import com.evvizo.tiku.model.News;

/**
 * Shows a news item, or else a banner, in a WebView under its title.
 */
public class ZiXunInforFragment extends Fragment {

    /**
     * Either argument may be null. Both go into the arguments Bundle, so the fragment can be
     * rebuilt from them after recreation.
     */
    public static ZiXunInforFragment newInstance(News news, BannerModel bannerModel) {
        Bundle args = new Bundle();
        args.putSerializable("news", news);
        args.putSerializable("bannerModel", bannerModel);
        ZiXunInforFragment fragment = new ZiXunInforFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zixun_infor, container, false);
        // getArguments is only non-null when the fragment was made through newInstance.
        News news = (News) getArguments().getSerializable("news");
        BannerModel bannerModel = (BannerModel) getArguments().getSerializable("bannerModel");

        View backButton = view.findViewById(R.id.img_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        TextView toolbarTitle = view.findViewById(R.id.tv_toolbar);
        toolbarTitle.setVisibility(View.VISIBLE);
        WebView webView = view.findViewById(R.id.web_view);
        if (news != null) {
            toolbarTitle.setText(news.title);
            webView.loadUrl(news.url);
        } else if (bannerModel != null) {
            toolbarTitle.setText(bannerModel.title);
            webView.loadUrl(bannerModel.url);
        }
        return view;
    }
}
