/*
 * Checks the pages that the home screens open (the web page, the job list and the fitness guidance
 * list and its detail screen) and HomeFragment hosted by hand inside MainActivity. Expected names
 * and counts come from the stub server's data. Lists load off the main thread, so every check on
 * loaded data goes through Stub.waitUntil, which runs the main looper in 20 ms steps for up to 15
 * seconds. The last test swaps in servers that answer with an error or with a delayed empty list.
 * It then checks the toasts, and that no worker thread threw into Stub.crashes.
 */
package com.garderix.partime;

import static com.garderix.partime.Stub.launch;
import static com.garderix.partime.Stub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garderix.partime.UI.Main.Home.HomeFragment;
import com.garderix.partime.UI.Main.Home.JianShenActivity;
import com.garderix.partime.UI.Main.Home.JianShenInfoActivity;
import com.garderix.partime.UI.Main.Home.JianZhiActivity;
import com.garderix.partime.UI.Main.Home.WebActivity;
import com.garderix.partime.UI.Main.MainActivity;
import com.garderix.partime.UI.Main.Publication.InfoActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

/** Jobs 4, 5, 14 and 20: the pages that the home screens open, and the older home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    @Before
    public void setUp() throws Exception {
        // Stub.start reuses the one StubServer across tests and resets http.proxyPort, which a
        // previous test may have pointed at a server made by Stub.answering.
        Stub.start();
    }

    @Test
    public void webPageShowsThePickedPageUnderItsTitle() {
        // The int "title" extra picks both the heading and the asset: 2 gives the second-index
        // heading and file web_2.html.
        WebActivity activity = launch(WebActivity.class, new Intent().putExtra("title", 2));
        assertEquals("求职技巧", text(activity.getWindow().getDecorView(), R.id.tv_title));
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/web_2.html", shadowOf(web).getLastLoadedUrl());
        // The back arrow finishes the page.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jobListShowsTheFirstSixJobsAndOpensOne() throws Exception {
        JianZhiActivity activity = launch(JianZhiActivity.class, new Intent().putExtra("title", "推荐"));
        assertEquals("推荐", text(activity.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView list = activity.findViewById(R.id.rv_tuijian);
        // A laid-out first row means the answer has arrived and been bound.
        Stub.waitUntil(() -> list.getChildCount() > 0);
        // The screen keeps six items; the second one, at index 1, is tapped below.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("超市理货员", text(list.getChildAt(0), R.id.tv_name));
        list.getChildAt(1).performClick();
        // Tapping a row starts InfoActivity with that row's fields as the string extras name, text
        // and nike_name.
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("奶茶店店员", info.getStringExtra("name"));
        assertEquals("门店位于商场一层，提供工作餐", info.getStringExtra("text"));
        assertEquals("日结", info.getStringExtra("nike_name"));
    }

    @Test
    public void fitnessGuidanceListsItemsOpensOneAndHasNoMore() throws Exception {
        JianShenActivity activity = launch(JianShenActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rv_jianshen);
        Stub.waitUntil(() -> list.getChildCount() > 0);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("正确的跑步姿势", text(list.getChildAt(0), R.id.tv_title));
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(JianShenInfoActivity.class.getName(), intent.getComponent().getClassName());

        // The detail screen is launched with the exact intent the row click built, so it shows
        // what the list passed on.
        JianShenInfoActivity info = launch(JianShenInfoActivity.class, intent);
        View screen = info.getWindow().getDecorView();
        assertEquals("正确的跑步姿势", text(screen, R.id.tvTitle));
        assertEquals("跑步", text(screen, R.id.tv_pao));
        assertEquals("1250人看过", text(screen, R.id.tv_renshu));
        // trim tolerates whitespace around the body text.
        assertEquals("跑步时身体略微前倾，步幅适中。", text(screen, R.id.tv_text).trim());

        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore();
        Stub.waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void olderHomeShowsBannerTabsWithJobsAndShortcuts() throws Exception {
        // HomeFragment is added by hand into fl_frame, and commitNow makes its view exist before
        // the next line reads it.
        MainActivity activity = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        HomeFragment home = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_frame, home).commitNow();
        View view = home.getView();
        ImageView bannerImage = (ImageView) ((ViewGroup) view.findViewById(R.id.banner)).getChildAt(0);
        // The banner's first child gets a drawable only once its image has loaded.
        Stub.waitUntil(() -> bannerImage.getDrawable() != null);

        TabLayout tabs = view.findViewById(R.id.tl_my_article_titles);
        assertEquals(2, tabs.getTabCount());
        assertEquals("精选", tabs.getTabAt(0).getText().toString());
        assertEquals("推荐", tabs.getTabAt(1).getText().toString());
        ViewPager pager = view.findViewById(R.id.vp_contents);
        // Each of the two pager pages is a RecyclerView, and the wait needs both to exist and both
        // to have rows before counting.
        Stub.waitUntil(() -> pager.getChildCount() == 2 && rows(pager, 0) > 0 && rows(pager, 1) > 0);
        assertEquals(6, rows(pager, 0));
        assertEquals(6, rows(pager, 1));
        // Detaching and re-attaching destroys and rebuilds the fragment's view, so the new
        // ViewPager must fill both pages with six rows again.
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        ViewPager rebuilt = home.getView().findViewById(R.id.vp_contents);
        Stub.waitUntil(() -> rebuilt.getChildCount() == 2 && rows(rebuilt, 0) == 6 && rows(rebuilt, 1) == 6);

        // Shortcuts pass a string title to the job list, or an int index (here 3) to the web page.
        view.findViewById(R.id.ll_1_home).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(JianZhiActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("边玩边赚", list.getStringExtra("title"));
        view.findViewById(R.id.ll_4).performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("title", -1));
    }

    @Test
    public void listsToastAnErrorAnswerAndOlderHomeOutlivesALateOne() throws Exception {
        // A latch already at zero lets this server answer every request at once with a 500 and an
        // HTML body.
        HttpServer server = Stub.answering(500, "<html>error</html>", new CountDownLatch(0));
        launch(JianZhiActivity.class, new Intent().putExtra("title", "推荐"));
        launch(JianShenActivity.class, new Intent());
        // Each of the two list screens toasts once for its failed request.
        Stub.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(R.id.fl_frame, new HomeFragment()).commitNow();
        // Adding HomeFragment brings the total from 2 to 7, so it adds five error toasts; the
        // latest one names the status code.
        Stub.waitUntil(() -> ShadowToast.shownToastCount() == 7);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("code=500"));
        server.stop(0);

        CountDownLatch go = new CountDownLatch(1);
        // This server holds every empty-list answer until go is counted down.
        server = Stub.answering(200, "{\"djList\":[]}", go);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        HomeFragment home = new HomeFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(R.id.fl_frame, home).commitNow();
        ViewPager pager = home.getView().findViewById(R.id.vp_contents);
        // Waiting for both pages ensures the fragment is fully set up before the activity is torn
        // down.
        Stub.waitUntil(() -> pager.getChildCount() == 2);
        // The activity is destroyed while its answers are still held back.
        controller.pause().stop().destroy();
        go.countDown();
        // The sleep gives worker threads time to receive the late answers and to run whatever they
        // do with them.
        Thread.sleep(1000);
        server.stop(0);
        // Stub.answering cleared crashes, so any uncaught error here came from handling the late
        // answers.
        assertEquals(Collections.emptyList(), Stub.crashes);
    }

    /**
     * The pager's children are assumed to be the two RecyclerView pages in page order.
     */
    private static int rows(ViewPager pager, int page) {
        return ((RecyclerView) pager.getChildAt(page)).getAdapter().getItemCount();
    }
}
