/*
 * Runs a form for proposing a local activity: three text fields, a date field filled from a
 * year-month-day picker, and a "+" header button that toggles the ll_text section. Submitting
 * requires all three fields to be non-empty and the date field to no longer hold its prompt text.
 * It then shows a non-cancelable dialog whose button closes the screen; otherwise a toast asks for
 * complete data. Nothing entered is sent or stored by this class.
 */
package com.garderix.partime.UI.Main.Shopping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicActivity;
import com.garderix.partime.UI.View.MyDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TongChengYueActivity extends BasicActivity {
    /**
     * et_text_4 is a TextView despite its prefix. Only the date picker writes it, and submit
     * compares it against the prompt text.
     */
    private TextView tv_title, tv_right_btn,et_text_4;
    private LinearLayout ll_text;
    private EditText et_text_1,et_text_2,et_text_3;
    private Calendar endDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_cheng_yue);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_send_out).setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        tv_title = findViewById(R.id.tv_title);
        ll_text = findViewById(R.id.ll_text);
        tv_right_btn = findViewById(R.id.tv_right_btn);
        et_text_1 = findViewById(R.id.et_text_1);
        et_text_2 = findViewById(R.id.et_text_2);
        et_text_3 = findViewById(R.id.et_text_3);
        et_text_4 = findViewById(R.id.et_text_4);
        et_text_4.setOnClickListener(this);
        tv_title.setText(title);
        // The generic right header button is turned into a large "+" that shows or hides ll_text.
        tv_right_btn.setTextSize(30);
        tv_right_btn.setText("+");
        tv_right_btn.setOnClickListener(this);
    }

    /**
     * The picker range runs from the current moment to one year later. endDate is rebuilt on every
     * call.
     */
    private void showDateDialog(TextView view) {
        Calendar startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // view is the TextView passed to showDateDialog. The chosen date is written
                // through getTime as zero-padded yyyy-MM-dd text.
                view.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText(getResources().getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getResources().getString(R.string.confirm))//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setSubmitColor(getResources().getColor(R.color.black))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.black))//取消按钮文字颜色
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    private String getTime(Date date) {
        // A new formatter per call uses the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_text_4:
                showDateDialog(et_text_4);
                break;
            case R.id.tv_right_btn:
                // VISIBLE becomes GONE, and any other state, GONE or INVISIBLE, becomes VISIBLE.
                ll_text.setVisibility(ll_text.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_send_out:
                String s1 = et_text_1.getText().toString();
                String s2 = et_text_2.getText().toString();
                String s3 = et_text_3.getText().toString();
                // The date counts as missing only while et_text_4 holds exactly the prompt
                // literal, and any picked date replaces it. For the text fields, whitespace alone
                // passes TextUtils.isEmpty.
                if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2) || TextUtils.isEmpty(s3) || et_text_4.getText().toString().equals("请选择活动日期")) {
                    showToast("请将资料补充完整");
                }else {
                    // With cancelling turned off, the confirm button is the exit from this dialog,
                    // and it finishes the activity.
                    new MyDialog(this)
                            .builder()
                            .setTitle("提示")
                            .setMsg("已提交，请等待工作人员审核")
                            .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
                break;
            default:break;
        }
    }
}
