/*
 * Lists up to six job entries under a header title passed in by the HomeFragment shortcut tiles,
 * and opens InfoActivity for a tapped row. onCreate reads the title, builds the adapter and then
 * calls getHuWaiInfo, whose callback posts the results to newAdapter on the UI thread. It fetches
 * the same list as HomeFragment.ItemFragment, but keeps the first six entries in server order
 * instead of a random six.
 */
package com.garderix.partime.UI.Main.Home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.garderix.partime.Adapter.HuWaiAdapter;
import com.garderix.partime.NetWork.Answer;
import com.garderix.partime.NetWork.respond.InfoData;
import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicActivity;
import com.garderix.partime.UI.Main.Publication.InfoActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JianZhiActivity extends BasicActivity {

    private TextView tv_title;
    private RecyclerView rv_tuijian;
    private HuWaiAdapter newAdapter;
    /**
     * Filled only by the response callback and indexed by the click handler. getHuWaiInfo runs
     * once from onCreate and does not clear it, so it holds one response.
     */
    private ArrayList<InfoData.DjListDTO> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jian_zhi);
        // Read as a String; HomeFragment sends one of three fixed strings.
        String title = getIntent().getStringExtra("title");
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        rv_tuijian = findViewById(R.id.rv_tuijian);

        tv_title.setText(title);
        // The adapter is created before the request because the callback calls
        // newAdapter.setDatas.
        initAdapter();
        getHuWaiInfo();
    }

    private void getHuWaiInfo() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get()
                .url("http://dog.hotbuybuy.com/api/dog/list/1/0")
                .build();
        // Callbacks run on an OkHttp background thread, hence the runOnUiThread hand-off below.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JianZhiActivity.this.showToast(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Type type = new TypeToken<InfoData>() {
                }.getType();
                InfoData data = Answer.parse(response, string, type);
                // A null parse result or a missing list goes to onFailure and shows the response
                // description as a toast.
                if (data == null || data.getDjList() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                List<InfoData.DjListDTO> list = data.getDjList();
                // No shuffle here: from a 10-entry response, entries 0 to 5 are kept, and a
                // shorter list is kept whole.
                for (InfoData.DjListDTO dto : list) {
                    if (datas.size() < 6){
                        datas.add(dto);
                    }
                }
                JianZhiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newAdapter.setDatas(datas);
                    }
                });

            }
        });
    }

    private void initAdapter() {
        rv_tuijian.setLayoutManager(new LinearLayoutManager(this));
        newAdapter = new HuWaiAdapter(this, new HuWaiAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                // Sends five fields of the tapped entry under the keys name, money, address, text
                // and nike_name.
                startActivity(new Intent(JianZhiActivity.this, InfoActivity.class)
                        .putExtra("name", datas.get(position).getJobname())
                        .putExtra("money", datas.get(position).getMoney())
                        .putExtra("address", datas.get(position).getFullAddress())
                        .putExtra("text", datas.get(position).getCompanyDesc())
                        .putExtra("nike_name", datas.get(position).getTitleDesc()));
            }

        });
        rv_tuijian.setAdapter(newAdapter);
    }

    @Override
    public void onClick(View v) {

    }
}
