/*
 * Shows a list of JianShenData entries fetched once from a remote page endpoint, and opens
 * JianShenInfoActivity for a tapped entry. onCreate sets the header, and initAdapter prepares the
 * refresh layout and News5Adapter. Only then does getJianShenInfo start the request, because its
 * callback needs wenTiAdapter to exist. The response is parsed into JianShenData and appended to
 * datas on the callback thread, then handed to the adapter on the UI thread. The same datas list
 * backs the click handler. Pull-to-refresh and load-more only animate and never request again.
 */
package com.garderix.partime.UI.Main.Home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.garderix.partime.Adapter.News5Adapter;
import com.garderix.partime.NetWork.Answer;
import com.garderix.partime.NetWork.respond.JianShenData;
import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JianShenActivity extends BasicActivity {

    private TextView tv_title;
    private RecyclerView rv_jianshen;
    private News5Adapter wenTiAdapter;
    /**
     * Filled by the response callback and read by position when a row is tapped.
     */
    private ArrayList<JianShenData.DataBean> datas = new ArrayList<>();
    private SmartRefreshLayout srf_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jian_shen);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        rv_jianshen = findViewById(R.id.rv_jianshen);
        srf_content = findViewById(R.id.refreshLayout);

        tv_title.setText("健身指导");

        initAdapter();
        getJianShenInfo();
    }

    private void getJianShenInfo() {
        // Builds a new client for this call; the query asks for page 1 with a limit of four
        // entries.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get()
                .url("http://tyggfw.ty.sx.gov.cn:9999/api-movement/movement/api/getFitguidancePage?limit=4&page=1")
                .build();
        // Callbacks arrive on an OkHttp background thread, so the adapter update is posted with
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JianShenActivity.this.showToast(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Type type = new TypeToken<JianShenData>() {
                }.getType();
                JianShenData data = Answer.parse(response, json, type);
                // A null parse result or a missing data list is routed to onFailure, which shows
                // the response description as a toast.
                if (data == null || data.getData() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                // Appended rather than replaced; getJianShenInfo runs once from onCreate, so datas
                // holds that single page.
                datas.addAll(data.getData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wenTiAdapter.setDatas(datas);
                    }
                });

            }
        });
    }

    private void initAdapter() {
        srf_content.setRefreshHeader(new TwoLevelHeader(this));
        srf_content.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        srf_content.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                showToast("没有更多了");
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh closes the header after 1000 ms without reloading, so datas keeps its
                // current entries.
                refreshLayout.finishRefresh(1000);
            }
        });
        rv_jianshen.setLayoutManager(new LinearLayoutManager(this));
        wenTiAdapter = new News5Adapter(this, new News5Adapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                // The extra keys title, biaoqian, renshu and text must match the ones
                // JianShenInfoActivity reads.
                startActivity(new Intent(JianShenActivity.this, JianShenInfoActivity.class)
                        .putExtra("title", datas.get(position).getFitguidanceTitle())
                        .putExtra("biaoqian", datas.get(position).getMajorTermName())
                        .putExtra("renshu", datas.get(position).getBrowseNum())
                        .putExtra("text", datas.get(position).getFitguidanceIntroduce()));
            }
        });
        rv_jianshen.setAdapter(wenTiAdapter);
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only handled view and closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
