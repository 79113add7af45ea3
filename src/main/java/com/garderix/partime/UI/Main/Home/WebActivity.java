/*
 * Shows a bundled HTML page under a back arrow. One int extra picks both the title from the
 * web_titles array and the asset web_<n>.html, so the array entries and the asset files must stay
 * in the same order.
 */
package com.garderix.partime.UI.Main.Home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicActivity;

/**
 * Shows one of the four local pages; the int extra "title" (0 to 3) picks the page and its title.
 */
public class WebActivity extends BasicActivity {

    private TextView tv_title;
    private WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Without the extra the first page is shown; an index outside the array throws
        // ArrayIndexOutOfBoundsException when the title is set.
        int index = getIntent().getIntExtra("title", 0);
        tv_title = findViewById(R.id.tv_title);
        web_view = findViewById(R.id.web_view);
        tv_title.setText(getResources().getStringArray(R.array.web_titles)[index]);
        // For index 2 this loads web_2.html from the app's assets folder.
        web_view.loadUrl("file:///android_asset/web_" + index + ".html");
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
