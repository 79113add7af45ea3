/*
 * Builds the home screen: an auto-playing banner with one image, seven shortcut tiles that open
 * WebActivity or JianZhiActivity, and a two-tab pager whose pages are ItemFragment lists. initView
 * inflates the layout, wires the tile clicks to onClick and starts the banner. It then calls
 * initData, which needs mTabLayouts and mVpContents to be found already. initData fills the static
 * mFragments and mTitles in matching order, and ArticleAdapter reads both by position. Each
 * ItemFragment downloads a job list off the main thread, keeps six random entries and posts them
 * to its HuWaiAdapter on the UI thread; tapping a row opens InfoActivity with that entry's fields.
 */
package com.garderix.partime.UI.Main.Home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.garderix.partime.Adapter.HuWaiAdapter;
import com.garderix.partime.NetWork.Answer;
import com.garderix.partime.NetWork.respond.InfoData;
import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicFragment;
import com.garderix.partime.UI.Main.Publication.InfoActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeFragment extends BasicFragment {

    private Banner banner;
    private TabLayout mTabLayouts;
    private ViewPager mVpContents;
    /**
     * Static, so it is shared by every HomeFragment instance; initData clears it before refilling,
     * so a rebuilt view does not append to pages left over from an earlier one.
     */
    private static ArrayList<ItemFragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Tab titles; the array's length sets the page count, the offscreen limit and the ids passed
     * to ItemFragment.newInstance (0 and 1).
     */
    private String[] name = new String[]{"精选", "推荐"};

    @Override
    public View initView(LayoutInflater inflater,
                         ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home, null);
        // All seven tiles use this fragment as their listener, and onClick tells them apart by
        // view id.
        view.findViewById(R.id.ll_1).setOnClickListener(this);
        view.findViewById(R.id.ll_2).setOnClickListener(this);
        view.findViewById(R.id.ll_3).setOnClickListener(this);
        view.findViewById(R.id.ll_4).setOnClickListener(this);
        view.findViewById(R.id.ll_1_home).setOnClickListener(this);
        view.findViewById(R.id.ll_2_home).setOnClickListener(this);
        view.findViewById(R.id.ll_3_home).setOnClickListener(this);
        banner = view.findViewById(R.id.banner);
        // The banner gets one local drawable rather than URLs; GlideImageLoader receives each
        // element of this list as its path argument.
        List<Drawable> list_path = new ArrayList<>();
        list_path.add(this.getResources().getDrawable(R.mipmap.banner_home));
        //     输入本地图片
        banner.setImages(list_path);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(1);
        banner.isAutoPlay(true);
        // 6000 ms between automatic page changes.
        banner.setDelayTime(6000);
        banner.setIndicatorGravity(6);
        // Banner taps are accepted but do nothing.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {

            }
        });
        // start runs last, after the images, loader and options are set, so the banner is built
        // with all of them.
        banner.start();
        mTabLayouts = view.findViewById(R.id.tl_my_article_titles);
        mVpContents = view.findViewById(R.id.vp_contents);
        // initData uses the tab layout and pager found just above, so it must stay after these
        // lookups.
        initData();
        return view;
    }

    private void initData() {
        mFragments.clear();
        mTitles.clear();
        // With two names this creates newInstance(0) titled name[0] and newInstance(1) titled
        // name[1], keeping mFragments and mTitles index-aligned for ArticleAdapter.
        for (int i = 0; i < name.length; i++) {
            mFragments.add(ItemFragment.newInstance(i));
            mTitles.add(name[i]);
        }

        mTabLayouts.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Black for unselected tab text and colorAccent for the selected one; these colors apply
        // to tabs shown without a custom view.
        mTabLayouts.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.colorAccent));
        // A limit equal to the page count keeps both pages alive, so switching tabs does not
        // rebuild an ItemFragment and repeat its request.
        mVpContents.setOffscreenPageLimit(name.length);
        // Uses the child fragment manager because the pages live inside this fragment.
        mVpContents.setAdapter(new ArticleAdapter(getChildFragmentManager()));
        // setupWithViewPager creates one tab per page, taking its text from getPageTitle.
        mTabLayouts.setupWithViewPager(mVpContents);
        // The listener below is added after the first selection has already happened, so the first
        // selected tab gets its highlighted custom view here by hand.
        TabLayout.Tab tabAt = mTabLayouts.getTabAt(mTabLayouts.getSelectedTabPosition());
        tabAt.setCustomView(R.layout.item_tab);
        TextView tab_view = tabAt.getCustomView().findViewById(R.id.tv_tab);
        tab_view.setText(tabAt.getText());
        tab_view.setTextSize(17);
        tab_view.setTextColor(getResources().getColor(R.color.colorAccent));
        mTabLayouts.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The newly selected tab switches to the item_tab layout, copies its own text into
                // it, and styles it at size 17 in colorAccent.
                tab.setCustomView(R.layout.item_tab);
                TextView tab_view = tab.getCustomView().findViewById(R.id.tv_tab);
                tab_view.setText(tab.getText().toString());
                tab_view.setTextColor(getResources().getColor(R.color.colorAccent));
                tab_view.setTextSize(17);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view returns the tab to its default text, colored by
                // setTabTextColors.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // ll_1 to ll_4 open WebActivity with an int title from 0 to 3. The _home tiles open
        // JianZhiActivity with a String title, which JianZhiActivity reads with getStringExtra and
        // shows as its header.
        switch (view.getId()) {
            case R.id.ll_1:
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", 0));
                break;
            case R.id.ll_2:
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", 1));
                break;
            case R.id.ll_3:
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", 2));
                break;
            case R.id.ll_4:
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", 3));
                break;
            case R.id.ll_1_home:
                startActivity(new Intent(getActivity(), JianZhiActivity.class).putExtra("title", "边玩边赚"));
                break;
            case R.id.ll_2_home:
                startActivity(new Intent(getActivity(), JianZhiActivity.class).putExtra("title", "高薪就业"));
                break;
            case R.id.ll_3_home:
                startActivity(new Intent(getActivity(), JianZhiActivity.class).putExtra("title", "精品推荐"));
                break;
        }
    }

    @Override
    public void reShow() {

    }

    /**
     * Pages and titles come from the outer fragment's lists, so the count and titles follow
     * whatever initData last built.
     */
    public class ArticleAdapter extends FragmentPagerAdapter {
        public ArticleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    public static class ItemFragment extends BasicFragment {
        /**
         * Stores the id under the argument key "key" before the fragment is attached.
         */
        public static ItemFragment newInstance(int id) {
            Bundle bundle = new Bundle();
            bundle.putInt("key", id);
            ItemFragment fragment = new ItemFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        private RecyclerView rv_huwai;
        private HuWaiAdapter newAdapter;
        /**
         * Holds at most six entries from the last response. The click handler indexes it by
         * adapter position, so it must match what the adapter was given.
         */
        private ArrayList<InfoData.DjListDTO> datas = new ArrayList<>();

        public ItemFragment() {
        }

        @Override
        public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated against the container without attaching it, which leaves the attaching to
            // the pager.
            View view = inflater.inflate(R.layout.fragment_list_2, container, false);
            rv_huwai = view.findViewById(R.id.rv_tuijian);
            // The adapter must exist before the request starts, because the response callback
            // calls newAdapter.setDatas.
            initAdapter();
            getHuWaiInfo();
            return view;
        }


        private void initAdapter() {
            rv_huwai.setLayoutManager(new LinearLayoutManager(getActivity()));
            newAdapter = new HuWaiAdapter(getActivity(), new HuWaiAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position, View view) {
                    // Passes five fields of the tapped entry to InfoActivity under the keys name,
                    // money, address, text and nike_name.
                    startActivity(new Intent(getActivity(), InfoActivity.class)
                            .putExtra("name", datas.get(position).getJobname())
                            .putExtra("money", datas.get(position).getMoney())
                            .putExtra("address", datas.get(position).getFullAddress())
                            .putExtra("text", datas.get(position).getCompanyDesc())
                            .putExtra("nike_name", datas.get(position).getTitleDesc()));
                }

            });
            rv_huwai.setAdapter(newAdapter);
        }

        private void getHuWaiInfo() {
            // Cleared first, so a repeated call replaces the list instead of appending to it.
            datas.clear();
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().get()
                    .url("http://dog.hotbuybuy.com/api/dog/list/1/0")
                    .build();
            // enqueue delivers the callbacks on an OkHttp background thread, which is why the
            // adapter update is posted through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ItemFragment.this.showToast(e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String string = response.body().string();
                    Type type = new TypeToken<InfoData>() {
                    }.getType();
                    InfoData data = Answer.parse(response, string, type);
                    // A body that parses to null, or has no list, goes through onFailure, so the
                    // user sees a toast with the response description.
                    if (data == null || data.getDjList() == null) {
                        onFailure(call, new IOException(response.toString()));
                        return;
                    }
                    List<InfoData.DjListDTO> list = data.getDjList();
                    // keep six random entries
                    Collections.shuffle(list);
                    // The loop visits the whole list but adds only while fewer than six are held.
                    // For example, 20 shuffled entries leave their first six, and 4 entries are
                    // all kept.
                    for (InfoData.DjListDTO dto : list) {
                        if (datas.size() < 6) {
                            datas.add(dto);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            newAdapter.setDatas(datas);
                        }
                    });
                }
            });
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public void reShow() {

        }
    }

    // Banner image loader backed by Glide
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide accepts the Drawable from list_path as its load model.
            Glide.with(context).load(path).into(imageView);
        }
    }
}
