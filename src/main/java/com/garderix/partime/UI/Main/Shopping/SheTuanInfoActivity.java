/*
 * Shows a club's details: the name and nickname come from Intent extras, and Glide loads the
 * picture from a fixed remote address. The phone icon opens the dialer with a fixed number. The
 * join button chains two dialogs: a yes/no prompt, then, on confirm, a non-cancelable notice whose
 * button closes the screen.
 */
package com.garderix.partime.UI.Main.Shopping;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicActivity;
import com.garderix.partime.UI.View.MyCancelDialog;
import com.garderix.partime.UI.View.MyDialog;

public class SheTuanInfoActivity extends BasicActivity {
    private TextView tv_title, tv_name, tv_nick_name, tv_address, tv_text;
    private ImageView iv_pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_she_tuan_info);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_phone).setOnClickListener(this);
        findViewById(R.id.tv_send_out).setOnClickListener(this);

        String name = getIntent().getStringExtra("name");
        String nickName = getIntent().getStringExtra("nickName");
        iv_pic = findViewById(R.id.iv_pic);
        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        tv_title.setText("社团介绍");
        tv_name.setText(name);
        tv_nick_name.setText(nickName);

        // Glide binds the request to this activity's lifecycle, so the load is dropped if the
        // activity is destroyed before it completes.
        Glide.with(this)
                .load("http://tyggfw.ty.sx.gov.cn:9999/api-file/foreign/files-anon/download?fileID=7ae07d7fa6224cb3b664cc507b33e055")
                .into(iv_pic);
    }

    /**
     * 打开拨号界面
     * @param phoneNum 电话号码
     */
    private void CallPhone(String phoneNum){
        // ACTION_DIAL only fills the number into the dialer and the user must still press call, so
        // no call permission is involved.
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The number is concatenated as given after the scheme, so an argument of 123 becomes the
        // URI tel:123.
        intent.setData(Uri.parse("tel:" + phoneNum));
        //启动
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_phone:
                // The same hard-coded number is dialed whichever club's name and nickname are
                // shown.
                CallPhone("150000000");
                break;
            case R.id.tv_send_out:
                new MyCancelDialog(this).builder()
                        .setTitle(getString(R.string.hint))
                        .setMsg("是否加入该社团")
                        .setNegativeButton(getString(R.string.cancel), R.color.black, null)
                        .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // SheTuanInfoActivity.this is needed because plain this inside the
                                // anonymous listener refers to the listener, not the activity
                                // Context.
                                new MyDialog(SheTuanInfoActivity.this).builder()
                                        .setIcon(getDrawable(R.mipmap.app_icon))
                                        .setTitle(getResourcesString(R.string.account_your))
                                        .setMsg("请保持通话畅通，工作人员将与您联系")
                                        .setCancelable(false)
                                        .setPositiveButton(getResourcesString(R.string.confirm), R.color.white, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                finish();
                                            }
                                        }).show();
                            }
                        }).show();
                break;
            default:break;
        }
    }
}
