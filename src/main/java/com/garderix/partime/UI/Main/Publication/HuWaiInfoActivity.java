/*
 * Shows one venue whose title, address and text arrive as intent extras, and loads its picture
 * from a fixed URL table using the "pos" extra. It also offers a dial button and a booking flow.
 * The "pos" index selects one row across the parallel arrays. Confirming the booking dialog opens
 * YuYueActivity with that row's sport, introduction, venue and level/sport pair.
 */
package com.garderix.partime.UI.Main.Publication;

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

import java.io.Serializable;

public class HuWaiInfoActivity extends BasicActivity implements Serializable{

    private TextView tv_title;
    /**
     * Row index read from the launching intent. Every lookup into the per-row arrays uses it.
     */
    private int pos;
    private ImageView iv_pic;
    private TextView tv_name;
    private TextView tv_text;
    private TextView tv_address;
    /**
     * Five venues: an image and an entry in each array below for pos 0 to 4.
     */
    private final String[] url = {
            "http://tyggfw.ty.sx.gov.cn:9999/api-file/foreign/files-anon/download?fileID=7ae07d7fa6224cb3b664cc507b33e055",
            "http://tyggfw.ty.sx.gov.cn:9999/api-file/foreign/files-anon/download?fileID=010d77a3409f43a19b3f1cc49d4af72f",
            "http://tyggfw.ty.sx.gov.cn:9999/api-file/foreign/files-anon/download?fileID=30308acdc2c14c838544fa566bdc563e",
            "http://tyggfw.ty.sx.gov.cn:9999/api-file/foreign/files-anon/download?fileID=5e509862259544ebb210e6ee9b36647a",
            "http://tyggfw.ty.sx.gov.cn:9999/api-file/foreign/files-anon/download?fileID=1a50738d797a4cdb99065367aa948722"

};
    /**
     * Sport per row, sent to the booking screen as its "name" extra.
     */
    private String[] name ={"羽毛球", "篮球", "乒乓球", "乒乓球", "篮球"};
    private String[] names = {"张三", "李四", "王五", "赵六"};
    /**
     * Class level per row. It is joined with qiulei into one "banqiu" extra; row 0, for example,
     * gives "基础班/羽毛球".
     */
    private String[] banji = {"基础班", "中级班","基础班", "中级班", "基础班"};
    private String[] qiulei = {"羽毛球", "篮球", "乒乓球", "乒乓球", "篮球"};
    /**
     * Introduction per row, sent as the "jianjie" extra.
     */
    private String[] jianjie = {"2013年4月13日获得羽毛球教练员资格证书", "荣获2007-2010全州体育先进个人", "青年男子团体品势","2014年8月13日获得优胜奖", "2016年5月获得篮球教练员资格证书"};
    /**
     * Venue per row, sent as the "weizhi" extra.
     */
    private String[] changdi = {"南洲名苑小区", "浩洋羽毛球篮球管", "华美中学运动营", "军雄羽毛球馆", "体育中心篮球馆"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hu_wai_info);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_phone).setOnClickListener(this);
        findViewById(R.id.tv_send_out).setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        String addr = getIntent().getStringExtra("addr");
        String text = getIntent().getStringExtra("text");
        // The launcher has to pass "pos" in 0 to 4, the range the per-row arrays cover.
        pos = getIntent().getIntExtra("pos", -1);
        iv_pic = findViewById(R.id.iv_pic);
        tv_title = findViewById(R.id.tv_title);
        tv_name  = findViewById(R.id.tv_name);
        tv_text = findViewById(R.id.tv_text);
        tv_address = findViewById(R.id.tv_address);
        tv_title.setText(title);
        // The title extra is shown both in the toolbar and as the venue name.
        tv_name.setText(title);
        tv_address.setText(addr);
        tv_text.setText(text);
        // Glide fetches the picture in the background and ties the request to this activity's
        // lifecycle.
        Glide.with(this)
                .load(url[pos])
                .into(iv_pic);

    }
    //拨打电话
    private void CallPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call, so
        // no call permission is needed.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_phone:
                // The number is fixed and does not depend on pos.
                CallPhone("150000000");
                break;
            case R.id.tv_send_out://跳转至预约页面
                // Booking asks for confirmation first. Cancel just closes the dialog, and confirm
                // opens YuYueActivity without finishing this screen.
                new MyCancelDialog(this)
                        .builder()
                        .setTitle(getString(R.string.hint))
                        .setMsg("确定是否预约此场馆")
                        .setNegativeButton(getString(R.string.cancel), R.color.black, null)
                        .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // These extras come from row pos of the arrays, not from the
                                // title, address and text shown on screen.
                                startActivity(new Intent(HuWaiInfoActivity.this, YuYueActivity.class)
                                .putExtra("name",name[pos])
                                .putExtra("jianjie",jianjie[pos])
                                        .putExtra("weizhi",changdi[pos])
                                        .putExtra("banqiu",banji[pos]+"/"+qiulei[pos]));
                            }
                        }).show();
                break;

        }
    }
}
