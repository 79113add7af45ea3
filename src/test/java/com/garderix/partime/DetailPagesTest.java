/*
 * Robolectric tests for the job, demand, venue, booking and club detail pages. Each page is
 * launched with the extras it reads, then checked through its views, started intents, toasts and
 * dialogs. The demand tests ask for a demand by appending an id to DEMAND, and one test stops and
 * restarts Stub to get a failure. Dialogs are driven through tap, so a page that shows a
 * confirmation and then a notice needs two taps in that order. Native graphics mode lets centre
 * read real pixels from drawables.
 */
package com.garderix.partime;

import static com.garderix.partime.Stub.launch;
import static com.garderix.partime.Stub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garderix.partime.UI.Main.Publication.HuLianWangActivity;
import com.garderix.partime.UI.Main.Publication.HuWaiInfoActivity;
import com.garderix.partime.UI.Main.Publication.InfoActivity;
import com.garderix.partime.UI.Main.Publication.YuYueActivity;
import com.garderix.partime.UI.Main.Shopping.LianXiRenActivity;
import com.garderix.partime.UI.Main.Shopping.SheTuanInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 6 and 15-18: the detail and booking pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailPagesTest {
    /**
     * Appending an id names a demand: 1001 and 1002 load in these tests, while 999 is expected to
     * answer with a 404.
     */
    private static final String DEMAND = "http://m.freekeer.com/api/v2/freekeers/demands/";

    /**
     * Runs before every test, so each one starts with Stub started, and the failure test stops it
     * itself.
     */
    @Before
    public void setUp() throws Exception {
        Stub.start();
    }

    /** Taps a button of the dialog shown last and returns that dialog. */
    private static Dialog tap(int button) {
        // ShadowDialog keeps the dialog shown most recently, and the assertion fails fast when a
        // chained step showed no new dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        return dialog;
    }

    /**
     * Draws the drawable into a 48 by 48 bitmap and returns the middle pixel, so the favourite
     * icon's tint can be compared by colour; a missing drawable counts as transparent.
     */
    private static int centre(Drawable drawable) {
        if (drawable == null) {
            return Color.TRANSPARENT;
        }
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 24);
    }

    @Test
    public void jobDetailShowsFieldsTogglesFavouriteAndSignsUp() throws Exception {
        InfoActivity activity = launch(InfoActivity.class, new Intent()
                .putExtra("name", "超市理货员").putExtra("money", "120元/天").putExtra("address", "建国路88号")
                .putExtra("text", "环境整洁").putExtra("nike_name", "周末兼职"));
        assertEquals("超市理货员", text(activity, R.id.tv_name));
        assertEquals("120元/天", text(activity, R.id.tv_jiage));
        assertEquals("建国路88号", text(activity, R.id.tv_address));
        assertEquals("环境整洁", text(activity, R.id.tv_text));
        assertEquals("周末兼职", text(activity, R.id.tv_nick_name));

        ImageView favourite = activity.findViewById(R.id.iv_sc);
        favourite.performClick();
        // A marked favourite must read strongly red, with red above 200 and green below 100, and
        // the poll allows the change to arrive asynchronously.
        Stub.waitUntil(() -> Color.red(centre(favourite.getDrawable())) > 200 && Color.green(centre(favourite.getDrawable())) < 100);
        favourite.performClick();
        // Tapped again, the icon must be neutral, with equal red and green above 100.
        Stub.waitUntil(() -> Color.red(centre(favourite.getDrawable())) > 100
                && Color.red(centre(favourite.getDrawable())) == Color.green(centre(favourite.getDrawable())));

        // An empty file in the cache folder shows whether confirming the sign-up clears the cache.
        File cached = new File(activity.getCacheDir(), "page.tmp");
        new FileOutputStream(cached).close();
        activity.findViewById(R.id.tv_yuyue).performClick();
        // The first tap confirms the sign-up, and the cache file must be gone before the next
        // dialog is touched.
        tap(R.id.btn_pos);
        assertFalse(cached.exists());
        // The second dialog is the success notice, and tapping it is expected to finish the page.
        Dialog success = tap(R.id.btn_pos);
        assertEquals("报名成功，请注意后续通知", ((TextView) success.findViewById(R.id.tv_msg)).getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void demandDetailShowsTheDemandAndOpensRecommendedOnes() throws Exception {
        // The id extra carries the full demand address, not a bare number.
        HuLianWangActivity activity = launch(HuLianWangActivity.class, new Intent().putExtra("id", DEMAND + 1001));
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // Rows appear only after the answer arrives, so the header is checked once the list has
        // children.
        Stub.waitUntil(() -> list.getChildCount() > 0);
        assertEquals("Java开发工程师", text(activity, R.id.tv_name));
        // The header joins the budget bounds with a dash and a per-month suffix, the same form the
        // list rows use.
        assertEquals("8000-12000/月", text(activity, R.id.tv_jiage));
        assertEquals("3年", text(activity, R.id.tv_nian));
        assertEquals("示例科技", text(activity, R.id.tv_nick_name));
        assertEquals(3, list.getAdapter().getItemCount());

        activity.findViewById(R.id.tv_lianxi).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(LianXiRenActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("Java开发工程师", contact.getStringExtra("title"));

        // Tapping the first recommended row must reopen the page for demand 1002 and close this
        // one.
        list.getChildAt(0).performClick();
        assertEquals(DEMAND + 1002, shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void demandDetailSignUpClosesThePage() {
        HuLianWangActivity activity = launch(HuLianWangActivity.class, new Intent().putExtra("id", DEMAND + 1002));
        activity.findViewById(R.id.tv_yuyue).performClick();
        tap(R.id.btn_pos);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void demandContactDoesNothingBeforeLoadAndFailureToasts() throws Exception {
        // With Stub stopped the request fails, and the page is expected to toast text containing
        // the exception.
        Stub.stop();
        HuLianWangActivity activity = launch(HuLianWangActivity.class, new Intent().putExtra("id", DEMAND + 1001));
        Stub.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"));
        // With nothing loaded, the contact button must start no activity.
        activity.findViewById(R.id.tv_lianxi).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The loading dialog must also close after a failure.
        Stub.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        Stub.start();
        // Cleared so the first launch's toast cannot satisfy the next wait.
        ShadowToast.reset();
        launch(HuLianWangActivity.class, new Intent().putExtra("id", DEMAND + 999));
        Stub.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowDialog.getLatestDialog().isShowing());
        // An error status is reported by its code in the toast.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("code=404"));
    }

    @Test
    public void venueShowsPictureDialsAndBooksThePickedVenue() throws Exception {
        // pos picks the venue entry, and entry 1 supplies the booking fields checked below.
        HuWaiInfoActivity activity = launch(HuWaiInfoActivity.class, new Intent()
                .putExtra("title", "篮球馆").putExtra("addr", "体育路1号").putExtra("text", "室内场地").putExtra("pos", 1));
        assertEquals("篮球馆", text(activity, R.id.tv_title));
        assertEquals("体育路1号", text(activity, R.id.tv_address));
        assertEquals("室内场地", text(activity, R.id.tv_text));
        ImageView picture = activity.findViewById(R.id.iv_pic);
        // The picture loads asynchronously, so the test polls until a drawable is set.
        Stub.waitUntil(() -> picture.getDrawable() != null);

        activity.findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // The phone icon opens the dialer with the number filled in rather than calling directly.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:150000000", dial.getDataString());

        activity.findViewById(R.id.tv_send_out).performClick();
        // Booking asks for confirmation first, and its positive button starts YuYueActivity.
        tap(R.id.btn_pos);
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(YuYueActivity.class.getName(), booking.getComponent().getClassName());
        // These extras come from the entry picked by pos, not from the launch extras.
        assertEquals("篮球", booking.getStringExtra("name"));
        assertEquals("荣获2007-2010全州体育先进个人", booking.getStringExtra("jianjie"));
        assertEquals("浩洋羽毛球篮球管", booking.getStringExtra("weizhi"));
        assertEquals("中级班/篮球", booking.getStringExtra("banqiu"));

        // Entry 4 has a different location, which shows that the booking follows pos.
        HuWaiInfoActivity fifth = launch(HuWaiInfoActivity.class, new Intent().putExtra("title", "篮球馆").putExtra("pos", 4));
        fifth.findViewById(R.id.tv_send_out).performClick();
        tap(R.id.btn_pos);
        assertEquals("体育中心篮球馆", shadowOf(fifth).getNextStartedActivity().getStringExtra("weizhi"));
    }

    @Test
    public void bookingPicksOneOfTwoAndCloses() {
        YuYueActivity activity = launch(YuYueActivity.class, new Intent().putExtra("name", "篮球")
                .putExtra("jianjie", "教练简介").putExtra("weizhi", "体育馆").putExtra("banqiu", "中级班/篮球"));
        assertEquals("篮球", text(activity, R.id.tv_name));
        assertEquals("教练简介", text(activity, R.id.tv_jianjie));
        assertEquals("体育馆", text(activity, R.id.tv_weizhi));
        assertEquals("中级班/篮球", text(activity, R.id.tv_banji_qiule));
        View first = activity.findViewById(R.id.ll_1);
        View second = activity.findViewById(R.id.ll_2);
        // Backgrounds are compared by ConstantState because each getDrawable call makes a new
        // Drawable that shares the resource's state.
        Drawable.ConstantState green = activity.getDrawable(R.drawable.green_bg_1dp_r_8dp).getConstantState();
        Drawable.ConstantState white = activity.getDrawable(R.drawable.white_8dp).getConstantState();
        // Picking one option marks it green and the other white, and picking the second swaps
        // them.
        first.performClick();
        assertEquals(green, first.getBackground().getConstantState());
        assertEquals(white, second.getBackground().getConstantState());
        second.performClick();
        assertEquals(white, first.getBackground().getConstantState());
        assertEquals(green, second.getBackground().getConstantState());

        activity.findViewById(R.id.tv_yuyue).performClick();
        // Confirming the booking is expected to close the page.
        tap(R.id.btn_pos);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clubShowsFieldsDialsAndJoins() throws Exception {
        SheTuanInfoActivity activity = launch(SheTuanInfoActivity.class, new Intent()
                .putExtra("name", "羽毛球社").putExtra("nickName", "周末约球"));
        assertEquals("羽毛球社", text(activity, R.id.tv_name));
        assertEquals("周末约球", text(activity, R.id.tv_nick_name));
        ImageView picture = activity.findViewById(R.id.iv_pic);
        Stub.waitUntil(() -> picture.getDrawable() != null);
        activity.findViewById(R.id.iv_phone).performClick();
        assertEquals("tel:150000000", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.tv_send_out).performClick();
        tap(R.id.btn_pos);
        // After the confirmation, a notice titled with account_your appears, and its button must
        // finish the page.
        Dialog notice = tap(R.id.btn_pos);
        assertEquals(activity.getString(R.string.account_your), ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(activity.isFinishing());
    }
}
