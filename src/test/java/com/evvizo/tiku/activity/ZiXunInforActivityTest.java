/*
 * Robolectric tests that ZiXunInforActivity titles its toolbar and loads its WebView from the
 * "news" or "bannerModel" extra, preferring news, and that its back arrow finishes it. Results are
 * read from the rendered views through shadows.
 */
package com.evvizo.tiku.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvizo.tiku.R;
import com.evvizo.tiku.model.BannerModel;
import com.evvizo.tiku.model.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZiXunInforActivityTest {

    private static ZiXunInforActivity open(News news, BannerModel bannerModel) {
        // Both keys are always put, possibly with null values, so each case differs only in what
        // the values hold.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZiXunInforActivity.class)
                .putExtra("news", news).putExtra("bannerModel", bannerModel);
        return Robolectric.buildActivity(ZiXunInforActivity.class, intent).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString();
    }

    private static String loadedUrl(Activity activity) {
        // Robolectric's WebView shadow records the last URL passed to loadUrl without fetching it,
        // and gives null when nothing was loaded.
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /**
     * Builds a new banner on each call, so a second call in a test gives equal fields to compare
     * against.
     */
    private static BannerModel banner() {
        BannerModel bannerModel = new BannerModel();
        bannerModel.title = "考试报名提醒";
        bannerModel.url = "https://www.quizapp.example/banner2.htm";
        return bannerModel;
    }

    @Test
    public void showsTheNewsBeforeTheBanner() {
        News news = new News();
        news.title = "考试大纲发布";
        news.url = "https://www.quizapp.example/news/1.htm";
        ZiXunInforActivity activity = open(news, banner());
        assertEquals("考试大纲发布", title(activity));
        assertEquals(news.url, loadedUrl(activity));
        // Delivers an unrelated result; the test only requires that handling it does not throw.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
    }

    @Test
    public void showsTheBannerWithoutNews() {
        ZiXunInforActivity activity = open(null, banner());
        assertEquals("考试报名提醒", title(activity));
        assertEquals(banner().url, loadedUrl(activity));
    }

    @Test
    public void opensEmptyWithNeitherAndTheBackArrowCloses() {
        ZiXunInforActivity activity = open(null, null);
        // With neither extra, nothing was loaded, so the shadow reports null.
        assertNull(loadedUrl(activity));
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
