/*
 * Displays a part-time job whose fields all come from intent extras set by the list screen; it
 * makes no network request of its own. The sign-up button runs two dialogs in turn: a
 * confirm/cancel prompt, then a success notice whose button closes the screen. The favourite icon
 * flips a local flag and swaps between red and grey drawables. The flag lives only in this
 * instance, so it starts unset each time the screen opens.
 */
package com.garderix.partime.UI.Main.Publication;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicActivity;
import com.garderix.partime.UI.View.MyCancelDialog;
import com.garderix.partime.UI.View.MyDialog;
import com.garderix.partime.utils.DataCleanManager;

/**
 * 兼职详情页面
 */
public class InfoActivity extends BasicActivity {

    /**
     * Held so the nested dialog listeners can pass the activity as a Context.
     */
    private Context mContext = this;
    private TextView tv_title;
    private TextView tv_name;
    private TextView tv_jiage;
    private TextView tv_address;
    private TextView tv_jianjie;
    private TextView tv_nian;
    private TextView tv_nick_name;
    private TextView tv_text;
    private TextView tv_text_2;
    private String title;
    private String jiage;
    private String address;
    private String text;
    private String nike_name;
    private ImageView iv_sc;
    /**
     * Favourite state. It starts false, so the first tap shows the red icon.
     */
    private boolean selectClieck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_lianxi).setOnClickListener(this);
        findViewById(R.id.tv_yuyue).setOnClickListener(this);
        iv_sc = findViewById(R.id.iv_sc);
        iv_sc.setOnClickListener(this);
        // These keys must match the ones PublicationFragment puts: name, money, address, text and
        // nike_name.
        title = getIntent().getStringExtra("name");
        jiage = getIntent().getStringExtra("money");
        address = getIntent().getStringExtra("address");
        text = getIntent().getStringExtra("text");
        nike_name = getIntent().getStringExtra("nike_name");
        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);
        tv_jiage = findViewById(R.id.tv_jiage);
        tv_address = findViewById(R.id.tv_address);
        tv_jianjie = findViewById(R.id.tv_jianjie);
        tv_nian = findViewById(R.id.tv_nian);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        tv_text = findViewById(R.id.tv_text);
        tv_text_2 = findViewById(R.id.tv_text_2);
        // tv_jianjie, tv_nian and tv_text_2 are looked up but keep whatever text the layout gives
        // them.
        tv_title.setText("兼职介绍");
        tv_name.setText(title);
        tv_jiage.setText(jiage);
        tv_address.setText(address);
        tv_nick_name.setText(nike_name);
        tv_text.setText(text);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_yuyue:
                // The second dialog is built only inside the first one's confirm handler, so
                // cancelling leaves the screen unchanged.
                new MyCancelDialog(mContext)
                        .builder()
                        .setTitle("提示")
                        .setMsg("是否报名,对方将于你联系")
                        .setNegativeButton(getString(R.string.cancel), R.color.black, null)
                        .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DataCleanManager.clearAllCache(mContext);
                                // The success dialog cannot be cancelled, so the user leaves only
                                // through its button, which finishes this screen.
                                new MyDialog(mContext)
                                        .builder()
                                        .setIcon(getDrawable(R.mipmap.ic_app_qy))
                                        .setMsg("报名成功，请注意后续通知")
                                        .setPositiveButton(getResourcesString(R.string.confirm), R.color.white,
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                       finish();
                                                    }
                                                })
                                        .setCancelable(false)
                                        .show();
                            }
                        }).show();
                break;
            case R.id.iv_sc:
                selectClieck = !selectClieck;
                // Each tap toggles the flag, so odd taps show the red icon and even taps show the
                // grey one.
                Glide.with(this)
                        .load(selectClieck ? getResources().getDrawable(R.drawable.ic_sc_red):getResources().getDrawable(R.drawable.ic_sc_gray))
                        .into(iv_sc);
                break;
        }
    }
}
