/*
 * Shows a home tab with seven shortcut views and a list of up to six job entries fetched from a
 * remote endpoint. initView wires the shortcuts to onClick, binds the RecyclerView to a
 * HuWaiAdapter, then starts the request. The OkHttp callback parses the reply with Answer.parse,
 * fills the shared datas list and hands it to the adapter on the UI thread. A tap on a list row
 * reads the same datas list by position to build the extras for InfoActivity, while a shortcut tap
 * opens WebActivity or JianZhiActivity.
 */
package com.garderix.partime.UI.Main.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.garderix.partime.Adapter.HuWaiAdapter;
import com.garderix.partime.NetWork.Answer;
import com.garderix.partime.NetWork.respond.InfoData;
import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicFragment;
import com.garderix.partime.UI.Main.Publication.InfoActivity;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Home2Fragment extends BasicFragment {

    private RecyclerView rv_huwai;

    private HuWaiAdapter newAdapter;
    /**
     * Backs both the adapter and the row click handler; a clicked position is used as an index
     * into this list, so it must hold what the adapter was last given.
     */
    private ArrayList<InfoData.DjListDTO> datas = new ArrayList<>();


    /**
     * Image loader for the banner library: it hands each path to Glide, tied to the given context,
     * which loads it into the target ImageView.
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home2, null, false);
        // The fragment itself is the listener for all seven shortcut views, and onClick tells them
        // apart by id.
        view.findViewById(R.id.ll_1).setOnClickListener(this);
        view.findViewById(R.id.ll_2).setOnClickListener(this);
        view.findViewById(R.id.ll_3).setOnClickListener(this);
        view.findViewById(R.id.ll_4).setOnClickListener(this);
        view.findViewById(R.id.ll_1_home).setOnClickListener(this);
        view.findViewById(R.id.ll_2_home).setOnClickListener(this);
        view.findViewById(R.id.ll_3_home).setOnClickListener(this);
        rv_huwai = view.findViewById(R.id.rv_tuijian);
        // initAdapter must run before getHuWaiInfo, because the response callback calls setDatas
        // on newAdapter.
        initAdapter();
        getHuWaiInfo();
        return view;
    }

    private void initAdapter(){
        rv_huwai.setLayoutManager(new LinearLayoutManager(getActivity()));
        newAdapter = new HuWaiAdapter(getActivity(), new HuWaiAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position,View view) {
                // The adapter's position is used directly as an index into datas; for example, a
                // tap on the third row passes the job name, money, address, company text and title
                // text of datas.get(2).
                startActivity(new Intent(getActivity(),InfoActivity.class)
                        .putExtra("name",datas.get(position).getJobname())
                        .putExtra("money",datas.get(position).getMoney())
                        .putExtra("address",datas.get(position).getFullAddress())
                        .putExtra("text",datas.get(position).getCompanyDesc())
                        .putExtra("nike_name",datas.get(position).getTitleDesc()));
            }
        });
        rv_huwai.setAdapter(newAdapter);
    }

    private void getHuWaiInfo(){
        // Emptying the list here means a repeated call starts from zero rather than appending to
        // an earlier result.
        datas.clear();
        // A new client is built for each call, and enqueue runs the request asynchronously, so
        // initView returns before any data arrives.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url("http://jobs-api.example/api/dog/list/1/0")
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(e.toString());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Called off the main thread; an error status or an answer without a list is
                // handled as a failure.
                String jsonData = response.body().string();
                Type type = new TypeToken<InfoData>() {
                }.getType();
                InfoData bean = Answer.parse(response, jsonData, type);
                if (bean == null || bean.getDjList() == null) {
                    // A null parse result or a null list goes through onFailure, so it ends in the
                    // same toast as a network error, showing the response's text form.
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                ArrayList<InfoData.DjListDTO> list = bean.getDjList();
                // keep at most six randomly chosen entries
                Collections.shuffle(list);
                // Shuffle, then fill until six: a reply of ten entries yields six random ones, and
                // a reply of four yields all four in shuffled order.
                for (int i = 0; i < list.size(); i++) {
                    if (datas.size() < 6) {
                        datas.add(list.get(i));
                    }
                }
                // Adapter changes must happen on the main thread; for a fragment detached before the
                // response arrived, runOnUiThread shows nothing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newAdapter.setDatas(datas);
                    }
                });
            }
        });
    }

    /**
     * Left empty, so returning to this tab through MainActivity.switchFragment does not refetch
     * the list.
     */
    @Override
    public void reShow() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_1:
                // The four shortcuts open WebActivity with an integer title extra from 0 to 3, one
                // value per shortcut.
                startActivity(new Intent(getActivity(),WebActivity.class).putExtra("title",0));
                break;
            case R.id.ll_2:
                startActivity(new Intent(getActivity(),WebActivity.class).putExtra("title",1));
                break;
            case R.id.ll_3:
                startActivity(new Intent(getActivity(),WebActivity.class).putExtra("title",2));
                break;
            case R.id.ll_4:
                startActivity(new Intent(getActivity(),WebActivity.class).putExtra("title",3));
                break;
            case R.id.ll_1_home:
                // These three open JianZhiActivity with a text label as the title extra instead of
                // a number.
                startActivity(new Intent(getActivity(),JianZhiActivity.class).putExtra("title","精选"));
                break;
            case R.id.ll_2_home:
                startActivity(new Intent(getActivity(),JianZhiActivity.class).putExtra("title","推荐"));
                break;
            case R.id.ll_3_home:
                startActivity(new Intent(getActivity(),JianZhiActivity.class).putExtra("title","收藏"));
                break;
        }
    }
}
