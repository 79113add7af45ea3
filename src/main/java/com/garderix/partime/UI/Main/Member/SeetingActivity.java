/*
 * Drives the about screen: it shows the app's cache size, clears the cache after a confirmation
 * dialog and reports the installed version in a toast. onCreate sets the title, fills the size
 * label through TotalCacheSize and registers this activity as the click listener for three rows.
 * onClick branches on the tapped row's id. Reading the size and clearing both go through
 * DataCleanManager, and the label is recomputed after each clear so it matches what remains.
 */
package com.garderix.partime.UI.Main.Member;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicActivity;
import com.garderix.partime.UI.View.MyCancelDialog;
import com.garderix.partime.utils.DataCleanManager;

/**
 * 关于我们
 */
public class SeetingActivity extends BasicActivity {

    /**
     * Filled by TotalCacheSize, so it must be assigned before that method first runs in onCreate.
     */
    private TextView tv_cache_size;

    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeting);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getResourcesString(R.string.about_us));

        tv_cache_size = findViewById(R.id.tv_cache_size);
        TotalCacheSize();

        findViewById(R.id.ll_cache_size).setOnClickListener(this);
        findViewById(R.id.ll_update).setOnClickListener(this);
        findViewById(R.id.ll_guanyu).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cache_size:
                // A new dialog is built on every tap; clearing happens only in the positive
                // button's listener, while the negative button is given a null listener.
                MyCancelDialog cancelDialog = new MyCancelDialog(this);
                cancelDialog.builder()
                        .setTitle("提示")
                        .setMsg("是否清楚缓存")
                        .setNegativeButton(getString(R.string.cancel), R.color.black, null)
                        .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DataCleanManager.clearAllCache(SeetingActivity.this);
                                // Recomputes the label right after clearing; without it the old
                                // size would stay on screen.
                                TotalCacheSize();
                            }
                        })
                        .show();
                break;
            case R.id.ll_update:
                showToast("已经是最新版本了");
                break;
            case R.id.ll_guanyu:
                try {
                    // Asks PackageManager for this app's own package with flags 0, which is enough
                    // for versionName; the lookup throws a checked NameNotFoundException, hence
                    // the try.
                    showToast(getResourcesString(R.string.app_name) + "版本:" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    // On failure only a stack trace is printed and no toast appears.
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Any exception while measuring the cache is caught and printed, leaving the label's previous
     * text unchanged.
     */
    private void TotalCacheSize() {
        try {
            tv_cache_size.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
