/*
 * Shows the detail of one demand fetched from the URL passed in the launching intent under "id",
 * and lists recommended demands below it. onCreate binds the views and sets up the list adapter,
 * then starts the request. The OkHttp callback parses the body into DanZiInfoData and keeps it in
 * infos. It then appends the recommended demands to datas and fills the text views on the main
 * thread. Tapping a recommended item starts this same activity for that item and finishes the
 * current one, so each tap replaces the screen rather than stacking another. The contact button
 * reads infos, so it does nothing until a valid response has arrived.
 */
package com.garderix.partime.UI.Main.Publication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.garderix.partime.Adapter.ZhiWeiAdapter;
import com.garderix.partime.NetWork.Answer;
import com.garderix.partime.NetWork.respond.DanZiInfoData;
import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicActivity;
import com.garderix.partime.UI.Main.Shopping.LianXiRenActivity;
import com.garderix.partime.UI.View.MyDialog;
import com.youth.banner.Banner;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HuLianWangActivity extends BasicActivity {

    private TextView tv_title;
    private RecyclerView rv_content;
    private TextView tv_name;
    private TextView tv_jiage;
    private TextView tv_address;
    private TextView tv_jianjie;
    private TextView tv_nian;
    private TextView tv_nick_name;
    private TextView tv_text;
    private TextView tv_text_2;
    private Banner banner;
    /**
     * Recommended demands from the response. Item clicks index into it by adapter position, so it
     * has to hold the same rows the adapter was given.
     */
    private ArrayList<DanZiInfoData.RecommendDemandsBean> datas = new ArrayList<>();
    private ZhiWeiAdapter adapter;
    /**
     * The parsed response. It is null until a valid response arrives and is set back to null when
     * parsing fails, which is what disables the contact button.
     */
    private DanZiInfoData infos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hu_lian_wang);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_lianxi).setOnClickListener(this);
        findViewById(R.id.tv_yuyue).setOnClickListener(this);
        // The extra is a complete request URL, not a bare identifier, and getDanziInfo hands it
        // straight to the request builder.
        String id = getIntent().getStringExtra("id");
        tv_title = findViewById(R.id.tv_title);
        rv_content = findViewById(R.id.rv_content);
        tv_name = findViewById(R.id.tv_name);
        tv_jiage = findViewById(R.id.tv_jiage);
        tv_address = findViewById(R.id.tv_address);
        tv_jianjie = findViewById(R.id.tv_jianjie);
        tv_nian = findViewById(R.id.tv_nian);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        tv_text = findViewById(R.id.tv_text);
        tv_text_2 = findViewById(R.id.tv_text_2);
        tv_title.setText("详情介绍");
        // The adapter is created before the request starts, so the response callback always finds
        // it set when it pushes data.
        initAdaptet();
        getDanziInfo(id);
    }

    private void initAdaptet() {
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ZhiWeiAdapter(this, new ZhiWeiAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View v) {
                // The next URL is built by appending the tapped item's id to the demands endpoint.
                // This is the same full-URL form this activity reads from its "id" extra.
                startActivity(new Intent(HuLianWangActivity.this,HuLianWangActivity.class)
                        .putExtra("id", "http://m.freekeer.com/api/v2/freekeers/demands/"+datas.get(position).getId()));
                finish();
            }
        });
        rv_content.setAdapter(adapter);
    }

    private void getDanziInfo(String id) {
        showLoading();
        // The call is asynchronous, so onCreate returns while the loading indicator stays up until
        // a callback dismisses it.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(id).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp background thread; showToast and dismissLoading hand their
                // work to the main thread.
                showToast(e.toString());
                dismissLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full; an error status or a body that does not map to
                // DanZiInfoData is handled as a failure.
                String string = response.body().string();
                Type type = new TypeToken<DanZiInfoData>() {
                }.getType();
                infos = Answer.parse(response, string, type);
                // A missing recommended list counts as a failure too, so the views are filled only
                // when both the detail and its list are present.
                if (infos == null || infos.getRecommendDemands() == null) {
                    infos = null;
                    // Reuses the failure path so the error toast shows and the loading indicator
                    // is dismissed.
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                // The list grows on the network thread, and adapter.setDatas then receives the
                // whole list on the main thread.
                datas.addAll(infos.getRecommendDemands());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_name.setText(infos.getProfession());
                        // Shows the budget as min-max per month. For example, 8000 and 12000 give
                        // "8000-12000/月".
                        tv_jiage.setText(infos.getBudgetMin() + "-" + infos.getBudgetMax() + "/月");
                        tv_address.setText(infos.getArea());
                        tv_jianjie.setText(infos.getCoreSkillName());
                        tv_nian.setText(infos.getRequireWorkYear());
                        tv_nick_name.setText(infos.getShortName());
                        tv_text.setText(infos.getDemandIntroduction());
                        tv_text_2.setText(infos.getEnterpriseIntroduction());
                        adapter.setDatas(datas);
                        // Dismissed only after every view is filled, so the indicator covers the
                        // whole load.
                        dismissLoading();
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_yuyue:
                // No request is made here. setCancelable(false) leaves the dialog's one button,
                // which closes this screen, as the only way out.
                new MyDialog(this)
                        .builder()
                        .setIcon(getDrawable(R.mipmap.ic_app_qy))
                        .setMsg("报名成功，请保持手机畅通以及注意后续通知")
                        .setPositiveButton(getResourcesString(R.string.confirm), R.color.white,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                      finish();
                                    }
                                })
                        .setCancelable(false)
                        .show();
                break;
            case R.id.tv_lianxi://跳转至联系人页面
                // infos is null before a valid response or after a failed one, and in those cases
                // the tap is ignored.
                if (infos != null) {
                    startActivity(new Intent(this, LianXiRenActivity.class).putExtra("title",infos.getProfession()));
                }
                break;
        }
    }
}
