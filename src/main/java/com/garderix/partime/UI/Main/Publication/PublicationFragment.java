/*
 * Shows a pull-to-refresh list of jobs fetched page by page from a remote list endpoint, and opens
 * InfoActivity with the tapped job's fields. initView inflates the layout and sets up the refresh
 * layout and adapter, then requests page 1. Each response is appended to datas, the whole list is
 * shuffled, and it goes to the adapter on the main thread. Refresh clears datas and restarts at
 * page 1, while load-more asks for the next page. Item taps and the banner read datas directly by
 * position.
 */
package com.garderix.partime.UI.Main.Publication;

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
import com.garderix.partime.UI.View.MyCancelDialog;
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
 * 发表页
 */
public class PublicationFragment extends BasicFragment {

    private RecyclerView rv_huwai;
    private HuWaiAdapter wenTiAdapter;
    /**
     * Every loaded page, kept in shuffled order. The adapter and both click handlers index into
     * it.
     */
    private ArrayList<InfoData.DjListDTO> datas = new ArrayList<>();
    private SmartRefreshLayout srf_content;
    /**
     * Page counter; load-more advances it, and refresh starts again at page 1.
     */
    private int index = 1;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_publication, null);
        view.findViewById(R.id.iv_kefu).setOnClickListener(this);
        view.findViewById(R.id.iv_pic).setOnClickListener(this);
        srf_content = view.findViewById(R.id.refreshLayout);
        rv_huwai = view.findViewById(R.id.rv_huwai);
        initAdapter();
        // index is 1 here, so the first load asks for page 1.
        getHuWaiInfo(index);
        return view;
    }

    /**
     * Fetches the given page of the list.
     */
    private void getHuWaiInfo( int page) {//发送网络请求，拿到相应数据
        OkHttpClient okHttpClient = new OkHttpClient();
        // The page number goes into the path, followed by a fixed 0 segment; page 3 gives a path
        // ending in /3/0.
        Request request = new Request.Builder().get().url("http://dog.hotbuybuy.com/api/dog/list/" + page + "/0").build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only a toast is shown, and the list keeps whatever was loaded before.
                showToast(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Type type = new TypeToken<InfoData>() {
                }.getType();
                InfoData infoData = Answer.parse(response, s, type);
                // A body without a list is reported like a network error through onFailure.
                if (infoData == null || infoData.getDjList() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                // Appends the page, then shuffles the whole list into a new random order.
                datas.addAll(infoData.getDjList());
                Collections.shuffle(datas);
                // Once the fragment is detached, runOnUiThread drops the update; a late response
                // shows nothing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The same list object is handed over on every load, each time grown and
                        // reshuffled.
                        wenTiAdapter.setDatas(datas);
                    }
                });
            }
        });
    }

    private void initAdapter() {
        // Two-level header for pull-to-refresh, and a ball-pulse footer that translates with the
        // content during load-more.
        srf_content.setRefreshHeader(new TwoLevelHeader(getActivity()));
        srf_content.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        srf_content.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Cleared before the request so the fresh first page replaces the old list instead
                // of joining it.
                datas.clear();
                index = 1;
                getHuWaiInfo(1);
                // The spinner stops after one second whether or not the response has arrived.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter moves before the request. After the first page, for example, the
                // next load asks for page 2.
                index += 1;
                getHuWaiInfo(index);
                refreshLayout.finishLoadMore(1000);
            }
        });
        rv_huwai.setLayoutManager(new LinearLayoutManager(getActivity()));
        wenTiAdapter = new HuWaiAdapter(getActivity(), new HuWaiAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View v) {

                // Reads the tapped row from datas by adapter position. The extra keys match the
                // ones InfoActivity reads.
                startActivity(new Intent(getActivity(),InfoActivity.class)
                        .putExtra("name",datas.get(position).getJobname())
                        .putExtra("money",datas.get(position).getMoney())
                        .putExtra("address",datas.get(position).getFullAddress())
                        .putExtra("text",datas.get(position).getCompanyDesc())
                        .putExtra("nike_name",datas.get(position).getTitleDesc())
                );

            }
        });
        rv_huwai.setAdapter(wenTiAdapter);
    }

    @Override
    public void reShow() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_kefu:
                // Confirming only shows a toast; no contact request is sent.
                new MyCancelDialog(getActivity())
                        .builder()
                        .setIcon(getResources().getDrawable(R.mipmap.ic_app_qy))
                        .setMsg("是否联系客服反馈？")
                        .setNegativeButton(getString(R.string.cancel),R.color.black,null)
                        .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showToast("请保持手机畅通，工作人员将与你联系");
                            }
                        }).show();
                break;
            case R.id.iv_pic:
                // the banner opens the third entry of the list once it has loaded
                if (datas.size() > 2) {
                    startActivity(new Intent(getActivity(),InfoActivity.class)
                            .putExtra("name",datas.get(2).getJobname())
                            .putExtra("money",datas.get(2).getMoney())
                            .putExtra("address",datas.get(2).getFullAddress())
                            .putExtra("text",datas.get(2).getCompanyDesc())
                            .putExtra("nike_name",datas.get(2).getTitleDesc()));
                }
                break;

        }
    }
}
