/*
 * Exercises MainActivity's five-tab bar and the content of each tab against the stub server. start
 * builds the activity from a launcher intent plus an optional FRAGMENT_TYPE extra that picks the
 * first tab. shown drains the main looper and reports the first fragment that is not hidden.
 * Network-filled lists are awaited with Stub.waitUntil. rowName scrolls a row into place before
 * reading it, and loadMoreRefreshAndLoadMoreAgain runs the paging sequence that two tabs share.
 * Two tests swap in other servers to check error toasts, and to check that answers arriving after
 * destruction leave Stub.crashes empty.
 */
package com.garderix.partime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garderix.partime.UI.Basic.BasicFragment;
import com.garderix.partime.UI.Main.Home.Home2Fragment;
import com.garderix.partime.UI.Main.Home.JianZhiActivity;
import com.garderix.partime.UI.Main.Home.WebActivity;
import com.garderix.partime.UI.Main.MainActivity;
import com.garderix.partime.UI.Main.Member.MemberFragment;
import com.garderix.partime.UI.Main.Member.PrivacyActivity;
import com.garderix.partime.UI.Main.Member.SeetingActivity;
import com.garderix.partime.UI.Main.Publication.InfoActivity;
import com.garderix.partime.UI.Main.Publication.PublicationFragment;
import com.garderix.partime.UI.Main.RegProgramme.RegProgrammeFragment;
import com.garderix.partime.UI.Main.Shopping.LianXiRenActivity;
import com.garderix.partime.UI.Main.Shopping.ShoppingFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

/** Jobs 1-3, 7-9 and 11: MainActivity and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() throws Exception {
        // Restores the proxy to the stub server in case a previous test left it pointing at
        // another server.
        Stub.start();
    }

    private static ActivityController<MainActivity> start(Integer tab) {
        // A launcher intent mirrors how the device's home screen starts the app.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Leaving the extra out lets the activity choose its default tab, which the first test
        // expects to be Home2Fragment.
        if (tab != null) {
            intent.putExtra(MainActivity.FRAGMENT_TYPE, tab);
        }
        // setup runs the activity through create, start and resume and makes it visible, so the
        // views and fragments exist on return.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static MainActivity launch(Integer tab) {
        return start(tab).get();
    }

    /**
     * Idling first applies any pending fragment show or hide. The loop returns the first
     * non-hidden fragment in the manager's order, or null if all are hidden.
     */
    private static Class<?> shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String rowName(RecyclerView list, int position) {
        // findViewByPosition returns only laid-out rows, so the list is scrolled and the looper
        // idled before the row is read.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Page 2 adds the last 5 of the 25 stub jobs; after a refresh, load-more asks for page 2 again. */
    private static void loadMoreRefreshAndLoadMoreAgain(RecyclerView list, SmartRefreshLayout refresh) throws InterruptedException {
        // The sequence goes 20 rows, then 25 after load-more, back to 20 after refresh, and 25
        // again. Each wait also needs RefreshState.None, so the next auto call starts from an idle
        // layout.
        refresh.autoLoadMore();
        Stub.waitUntil(() -> count(list) == 25 && refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        Stub.waitUntil(() -> count(list) == 20 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        Stub.waitUntil(() -> count(list) == 25 && refresh.getState() == RefreshState.None);
    }

    private static Intent next(MainActivity activity) {
        // Pops the next started intent, or null if nothing was started since the last call.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabBarShowsEachTabRestylesAndBackGoesHome() {
        MainActivity activity = launch(null);
        assertEquals(Home2Fragment.class, shown(activity));
        // The two arrays are read in parallel, and the sequence ends on the home tab.
        int[] tabs = {R.id.cl_reservation, R.id.cl_qrcode, R.id.cl_shopping, R.id.cl_member, R.id.cl_home};
        Class<?>[] fragments = {PublicationFragment.class, ShoppingFragment.class, RegProgrammeFragment.class,
                MemberFragment.class, Home2Fragment.class};
        int black = activity.getResources().getColor(R.color.black);
        int grey = activity.getResources().getColor(R.color.color_d2);
        // Comparing ConstantState tells whether an ImageView shows this same drawable resource.
        Drawable.ConstantState lit = activity.getDrawable(R.drawable.ic_rijie).getConstantState();
        TextView qrLabel = activity.findViewById(R.id.tv_reg_programme);
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            assertEquals(fragments[i], shown(activity));
            // Only the qrcode tab lights iv_reg_programme and turns its label black; the shopping
            // icon must stay unlit. On every other tab that label is grey.
            if (tabs[i] == R.id.cl_qrcode) {
                assertEquals(lit, ((ImageView) activity.findViewById(R.id.iv_reg_programme)).getDrawable().getConstantState());
                assertNotEquals(lit, ((ImageView) activity.findViewById(R.id.iv_shopping)).getDrawable().getConstantState());
                assertEquals(black, qrLabel.getCurrentTextColor());
            } else {
                assertEquals(grey, qrLabel.getCurrentTextColor());
            }
        }
        // Clicking another tab must also restyle the labels of the tabs that are no longer
        // selected, as the home label check shows.
        activity.findViewById(R.id.cl_reservation).performClick();
        assertEquals(black, ((TextView) activity.findViewById(R.id.tv_reservation)).getCurrentTextColor());
        assertEquals(grey, ((TextView) activity.findViewById(R.id.tv_home)).getCurrentTextColor());

        // The back key is consumed and starts a home-screen intent instead of finishing the
        // activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = next(activity);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tabBarIsBuiltOnceWhenRecreated() {
        ActivityController<MainActivity> controller = start(null);
        // recreate rebuilds the activity while its fragment manager restores the tab fragments. A
        // second set added on top of the restored ones would make the count 10 instead of 5.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int tabs = 0;
        int shown = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BasicFragment) {
                tabs++;
                shown += fragment.isHidden() ? 0 : 1;
            }
        }
        assertEquals(5, tabs);
        assertEquals(1, shown);
    }

    @Test
    public void tabListsToastAnErrorAnswerAndOutliveALateOne() throws Exception {
        HttpServer server = Stub.answering(500, "<html>error</html>", new CountDownLatch(0));
        launch(0);
        // Opening the home tab against the error server gives three toasts, and the latest one
        // names the status code.
        Stub.waitUntil(() -> ShadowToast.shownToastCount() == 3);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("code=500"));
        server.stop(0);

        CountDownLatch go = new CountDownLatch(1);
        server = Stub.answering(200, "{\"djList\":[]}", go);
        // The activity is torn down at once, while the server still holds its answers back.
        start(0).pause().stop().destroy();
        go.countDown();
        // The sleep gives worker threads time to handle the late answers before crashes is
        // checked.
        Thread.sleep(1000);
        server.stop(0);
        assertEquals(Collections.emptyList(), Stub.crashes);
    }

    @Test
    public void homeListKeepsSixRandomJobsAndOpensTheTappedOne() throws Exception {
        MainActivity activity = launch(0);
        RecyclerView list = activity.findViewById(R.id.rv_tuijian);
        Stub.waitUntil(() -> list.getChildCount() > 0);
        assertEquals(6, count(list));
        // The six jobs are picked at random, so the expected name is read from the row itself
        // before tapping it.
        String name = rowName(list, 0);
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent info = next(activity);
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(name, info.getStringExtra("name"));
        TextView money = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_money);
        // The money extra must match the text shown in the tapped row.
        assertEquals(money.getText().toString(), info.getStringExtra("money"));
        assertTrue(info.hasExtra("address") && info.hasExtra("text") && info.hasExtra("nike_name"));
    }

    @Test
    public void homeShortcutsOpenWebPagesAndJobLists() {
        MainActivity activity = launch(0);
        // Each web shortcut passes its own index, 0 to 3, as an int title.
        int[] web = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4};
        for (int i = 0; i < web.length; i++) {
            activity.findViewById(web[i]).performClick();
            Intent intent = next(activity);
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i, intent.getIntExtra("title", -1));
        }
        // The list shortcuts pass string titles, in the same order as the titles array.
        int[] lists = {R.id.ll_1_home, R.id.ll_2_home, R.id.ll_3_home};
        String[] titles = {"精选", "推荐", "收藏"};
        for (int i = 0; i < lists.length; i++) {
            activity.findViewById(lists[i]).performClick();
            Intent intent = next(activity);
            assertEquals(JianZhiActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[i], intent.getStringExtra("title"));
        }
    }

    @Test
    public void publicationListRefreshesLoadsMoreAndAsksForService() throws Exception {
        MainActivity activity = launch(1);
        RecyclerView list = activity.findViewById(R.id.rv_huwai);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // The first page fills the list with 20 rows.
        Stub.waitUntil(() -> count(list) == 20 && list.getChildCount() > 0);

        loadMoreRefreshAndLoadMoreAgain(list, refresh);

        // The customer-service icon opens a dialog, and its positive button shows the toast.
        activity.findViewById(R.id.iv_kefu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("请保持手机畅通，工作人员将与你联系", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publicationPictureOpensTheThirdEntryOnlyOnceLoaded() throws Exception {
        // Stub.stop leaves the proxy properties set, so requests go to a closed port and the toast
        // carries the exception text.
        Stub.stop();
        MainActivity failed = launch(1);
        Stub.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"));
        // Before any data has loaded, tapping the picture starts nothing.
        failed.findViewById(R.id.iv_pic).performClick();
        assertNull(next(failed));

        // A new stub server means a new proxy port, set by Stub.start. Once more than two rows
        // exist, the picture opens the third row, at index 2.
        Stub.start();
        MainActivity activity = launch(1);
        RecyclerView list = activity.findViewById(R.id.rv_huwai);
        Stub.waitUntil(() -> count(list) > 2 && list.getChildCount() > 0);
        activity.findViewById(R.id.iv_pic).performClick();
        assertEquals(rowName(list, 2), next(activity).getStringExtra("name"));
    }

    @Test
    public void cardListOpensJobsAndLoadsMore() throws Exception {
        // This tab uses its own list and refresh layout ids.
        MainActivity activity = launch(2);
        RecyclerView list = activity.findViewById(R.id.rv_content);
        SmartRefreshLayout refresh = activity.findViewById(R.id.srf_content);
        Stub.waitUntil(() -> count(list) == 20 && list.getChildCount() > 0);
        String name = rowName(list, 0);
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent info = next(activity);
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(name, info.getStringExtra("name"));

        loadMoreRefreshAndLoadMoreAgain(list, refresh);
    }

    @Test
    public void messagesOpenTheSystemChatOnly() {
        MainActivity activity = launch(3);
        activity.findViewById(R.id.ll_new_info).performClick();
        // The new-info row starts nothing; only the system row opens the chat, titled with the app
        // name.
        assertNull(next(activity));
        activity.findViewById(R.id.ll_xitong).performClick();
        Intent chat = next(activity);
        assertEquals(LianXiRenActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(activity.getString(R.string.app_name), chat.getStringExtra("title"));
    }

    @Test
    public void memberTabOpensSettingsAndAgreement() {
        // FRAGMENT_TYPE 4 opens straight on the member tab.
        MainActivity activity = launch(4);
        assertEquals(MemberFragment.class, shown(activity));
        activity.findViewById(R.id.ll_seeting).performClick();
        assertEquals(SeetingActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.ll_privacy).performClick();
        assertEquals(PrivacyActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
