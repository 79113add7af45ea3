/*
 * Drives four standalone screens under Robolectric: the chat screen, settings, the agreement and
 * the event form. Each test opens its activity through Stub.launch, adding a "title" extra where
 * the screen shows one. It then clicks views and reads back texts, visibility, and Robolectric's
 * records of the latest toast and dialog. No test here calls Stub.start, so these checks do not
 * depend on the stub server.
 */
package com.garderix.partime;

import static com.garderix.partime.Stub.launch;
import static com.garderix.partime.Stub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garderix.partime.UI.Main.Member.PrivacyActivity;
import com.garderix.partime.UI.Main.Member.SeetingActivity;
import com.garderix.partime.UI.Main.Shopping.LianXiRenActivity;
import com.garderix.partime.UI.Main.Shopping.TongChengYueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Jobs 10, 12, 13 and 19: chat, settings, user agreement and the event form. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    @Test
    public void chatAppendsTypedLinesAndRefusesEmptyOnes() {
        // The "title" extra is shown as the screen title, which the next line checks.
        LianXiRenActivity activity = launch(LianXiRenActivity.class, new Intent().putExtra("title", "客服"));
        assertEquals("客服", text(activity, R.id.tv_title));
        EditText input = activity.findViewById(R.id.et_text);
        RecyclerView list = activity.findViewById(R.id.rv_content);
        input.setText("你好");
        activity.findViewById(R.id.iv_send).performClick();
        // Idling the main looper lets the RecyclerView lay out the new row, so that getChildAt(0)
        // finds a bound child view.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("你好", ((TextView) list.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
        // The field is emptied after each send, so the second click below sends empty text without
        // any setText call.
        assertEquals("", input.getText().toString());

        // An empty send must only toast and leave the row count at 1.
        activity.findViewById(R.id.iv_send).performClick();
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void settingsShowCacheSizeClearItAndToast() throws Exception {
        // The file is written before launch, so the screen already sees 2048 bytes in the cache
        // directory when it opens; 2048 / 1024 gives the "2.00KB" label.
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, "page.tmp"))) {
            out.write(new byte[2048]);
        }
        SeetingActivity activity = launch(SeetingActivity.class, new Intent());
        assertEquals("2.00KB", text(activity, R.id.tv_cache_size));
        activity.findViewById(R.id.ll_cache_size).performClick();
        // The negative button leaves the cache alone, so the label stays at 2.00KB. The positive
        // button on the second dialog clears it, and the empty size is labelled "0K", not
        // "0.00KB".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertEquals("2.00KB", text(activity, R.id.tv_cache_size));
        activity.findViewById(R.id.ll_cache_size).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("0K", text(activity, R.id.tv_cache_size));

        activity.findViewById(R.id.ll_update).performClick();
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ll_guanyu).performClick();
        // Only the prefix is compared because the version text follows it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.app_name) + "版本:"));
    }

    @Test
    public void agreementShowsItsTitleAndText() {
        PrivacyActivity activity = launch(PrivacyActivity.class, new Intent());
        assertEquals("用户协议", text(activity, R.id.tv_title));
        assertTrue(text(activity, R.id.tv_user_agreement).startsWith("本协议为您与"));
    }

    @Test
    public void eventFormTogglesNotesPicksDateAndChecksFields() {
        TongChengYueActivity activity = launch(TongChengYueActivity.class, new Intent().putExtra("title", "同城约"));
        assertEquals("同城约", text(activity, R.id.tv_title));
        View plus = activity.findViewById(R.id.tv_right_btn);
        // Each click on the right-hand title button flips ll_text between VISIBLE and GONE.
        plus.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_text).getVisibility());
        plus.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_text).getVisibility());

        View submit = activity.findViewById(R.id.tv_send_out);
        // With every field empty, submitting toasts the missing-data message.
        submit.performClick();
        assertEquals("请将资料补充完整", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_text_1)).setText("夜跑");
        ((EditText) activity.findViewById(R.id.et_text_2)).setText("滨江公园");
        ((EditText) activity.findViewById(R.id.et_text_3)).setText("10");
        // Resetting means the next assertion can only pass on a toast from this click. The date
        // field et_text_4 is still empty, so the same message is expected.
        ShadowToast.reset();
        submit.performClick();
        assertEquals("请将资料补充完整", ShadowToast.getTextOfLatestToast());

        // Tapping the date field opens a DatePickerDialog. Calendar months and updateDate months
        // both count from zero, so get(Calendar.MONTH) can be passed through unchanged.
        activity.findViewById(R.id.et_text_4).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar nextWeek = Calendar.getInstance();
        nextWeek.add(Calendar.DAY_OF_MONTH, 7);
        picker.updateDate(nextWeek.get(Calendar.YEAR), nextWeek.get(Calendar.MONTH), nextWeek.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling applies the picker's result to the field. The field then holds the date as
        // yyyy-MM-dd with a zero-padded month and day.
        ShadowLooper.idleMainLooper();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(nextWeek.getTime()), text(activity, R.id.et_text_4));

        ShadowToast.reset();
        // With all four fields filled, submitting shows no toast and opens a confirm dialog
        // instead. Its positive button finishes the activity.
        submit.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(activity.isFinishing());
    }
}
