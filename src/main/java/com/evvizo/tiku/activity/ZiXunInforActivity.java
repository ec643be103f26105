/*
 * Hosts a ZiXunInforFragment built from the "news" and "bannerModel" extras of the launching
 * intent, and forwards activity results to that fragment so it can handle results of screens it
 * started.
 */
package com.evvizo.tiku.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evvizo.tiku.fragment.ZiXunInforFragment;
import com.evvizo.tiku.model.BannerModel;
import com.evvizo.tiku.model.News;

public class ZiXunInforActivity extends BaseFragmentActivity {

    @Override
    protected Fragment createFragment() {

        // getSerializableExtra returns null when the extra is absent, so either value may reach
        // newInstance as null.
        News news = (News) getIntent().getSerializableExtra("news");
        BannerModel bannerModel = (BannerModel) getIntent().getSerializableExtra("bannerModel");

        return ZiXunInforFragment.newInstance(news, bannerModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getFragment().onActivityResult(requestCode, resultCode, data);

    }
}
