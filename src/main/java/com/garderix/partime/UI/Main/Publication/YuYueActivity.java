/*
 * Shows a course-booking screen whose name, introduction, location and class texts come from four
 * string extras of the launching Intent. The activity is the click listener for its views, and
 * onClick dispatches on view id. The two option rows work as a two-way choice: tapping one gives
 * it the green outlined background and resets the other to white. Tapping the booking button shows
 * a dialog whose positive button closes the screen.
 */
package com.garderix.partime.UI.Main.Publication;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicActivity;
import com.garderix.partime.UI.View.MyDialog;

public class YuYueActivity extends BasicActivity {
    private TextView tv_title,tv_name,tv_jianjie,tv_weizhi,tv_banji_qiule;
    private LinearLayout ll_1,ll_2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_yue);

        // Any missing extra makes getStringExtra return null, and the matching TextView then shows
        // no text.
        String name = getIntent().getStringExtra("name");
        String jianjie = getIntent().getStringExtra("jianjie");
        String weizhi = getIntent().getStringExtra("weizhi");
        String banqiu = getIntent().getStringExtra("banqiu");

        // Registering this activity as the listener is what routes these taps into onClick below.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_yuyue).setOnClickListener(this);

        ll_1 = findViewById(R.id.ll_1);
        ll_1.setOnClickListener(this);
        ll_2 = findViewById(R.id.ll_2);
        ll_2.setOnClickListener(this);

        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);
        tv_jianjie = findViewById(R.id.tv_jianjie);
        tv_banji_qiule = findViewById(R.id.tv_banji_qiule);
        tv_weizhi = findViewById(R.id.tv_weizhi);
        tv_title.setText("预约课程");
        tv_name.setText(name);
        tv_jianjie.setText(jianjie);
        tv_weizhi.setText(weizhi);
        tv_banji_qiule.setText(banqiu);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_yuyue:
                // No request is made before the dialog. Confirming it only finishes the activity,
                // returning to the previous screen.
                new MyDialog(this).builder()
                        .setTitle(getResourcesString(R.string.hint))
                        .setMsg("预约成功，请保持通话畅通")
                        .setPositiveButton("确定", R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).show();
                break;
            // Selection is purely visual: no field records which row was chosen, and nothing in
            // this class reads the choice later.
            case R.id.ll_1:
                ll_1.setBackground(getResources().getDrawable(R.drawable.green_bg_1dp_r_8dp));
                ll_2.setBackground(getResources().getDrawable(R.drawable.white_8dp));
                break;
            case R.id.ll_2:
                ll_1.setBackground(getResources().getDrawable(R.drawable.white_8dp));
                ll_2.setBackground(getResources().getDrawable(R.drawable.green_bg_1dp_r_8dp));
                break;
            default:break;
        }
    }
}
