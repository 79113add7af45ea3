/*
 * Pages through job listings from an HTTP endpoint with OkHttp, parses each response into InfoData
 * through Answer.parse, and gives the accumulated list to HuWaiAdapter. The datas list and the
 * index counter are shared by the network callback, the refresh listener and the item click
 * handler, which reads datas by position to fill the extras for InfoActivity. initView calls
 * initAdapter before the first getHuWaiInfo, so the adapter exists by the time the callback needs
 * it.
 */
package com.garderix.partime.UI.Main.Shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.garderix.partime.Adapter.HuWaiAdapter;
import com.garderix.partime.NetWork.Answer;
import com.garderix.partime.NetWork.respond.InfoData;
import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicFragment;
import com.garderix.partime.UI.Main.Publication.InfoActivity;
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
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Card list fed by HTTP fetches. Pull-to-refresh clears and refetches the first page, and load-more
 * fetches the next page and appends the results.
 */
public class ShoppingFragment extends BasicFragment {

    private SmartRefreshLayout srf_content;
    private RecyclerView rv_content;
    private ArrayList<InfoData.DjListDTO> datas = new ArrayList<>();
    /**
     * Page number placed in the URL path. It starts at 1, is reset to 1 on refresh and is
     * incremented before each load-more.
     */
    private int index=1;
    private HuWaiAdapter wenTiAdapter;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_shopping, null);

        srf_content = view.findViewById(R.id.srf_content);
        rv_content = view.findViewById(R.id.rv_content);
        initAdapter();
        getHuWaiInfo(index);
        return view;
    }

    /**
     * The parameter shadows the field, so the URL uses the argument passed in, not whatever the
     * field holds when the request runs.
     */
    private void getHuWaiInfo(int index) {
        // enqueue runs the call on OkHttp's background threads, so both callbacks below execute
        // off the main thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url("http://dog.hotbuybuy.com/api/dog/list/" + index + "/0").build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached on network errors and also called directly from onResponse when parsing
                // gives no list.
                showToast(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() consumes the body and can only be read once, which is why the
                // text is passed to Answer.parse together with the response.
                String string = response.body().string();
                Type type = new TypeToken<InfoData>(){}.getType();
                InfoData infoData = Answer.parse(response, string, type);
                // A null result or null list goes to onFailure with the response's description,
                // leaving datas and the adapter unchanged.
                if (infoData == null || infoData.getDjList() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                // New items are appended and then the whole accumulated list is shuffled, so
                // earlier cards change position after every page. After page 2 arrives, for
                // example, the first card may come from either page.
                datas.addAll(infoData.getDjList());
                Collections.shuffle(datas);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Adapter updates touch views, so they are posted to the UI thread instead
                        // of run on the network thread.
                        wenTiAdapter.setDatas(datas);
                    }
                });
            }
        });
    }

    private void initAdapter() {
        srf_content.setRefreshHeader(new TwoLevelHeader(getActivity()));
        srf_content.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        srf_content.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared before the fetch, so it stays empty until page 1 arrives.
                datas.clear();
                index = 1;
                getHuWaiInfo(1);
                // The spinner closes after 1000 ms whether or not the response has arrived by
                // then.
                refreshLayout.finishRefresh(1000);
            }
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is incremented first, so the first load-more after page 1 requests
                // page 2.
                index++;
                getHuWaiInfo(index);
                refreshLayout.finishLoadMore(1000);
            }

        });
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        wenTiAdapter = new HuWaiAdapter(getActivity(), new HuWaiAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                // position indexes datas directly, so this relies on the adapter showing the list
                // in the same order it was given.
                startActivity(new Intent(getActivity(), InfoActivity.class)
                        .putExtra("name",datas.get(position).getJobname())
                        .putExtra("money",datas.get(position).getMoney())
                        .putExtra("address",datas.get(position).getFullAddress())
                        .putExtra("text",datas.get(position).getCompanyDesc())
                        .putExtra("nike_name",datas.get(position).getTitleDesc())
                );
            }
        });
        rv_content.setAdapter(wenTiAdapter);
    }

    @Override
    public void reShow() {

    }

    @Override
    public void onClick(View v) {

    }
}
