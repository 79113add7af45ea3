/*
 * Displays one entry passed in by JianShenActivity, where four String extras fill the title, count
 * line, tag and body. The body goes through Html.fromHtml, so its markup is rendered rather than
 * shown as text, and the back icon finishes the activity.
 */
package com.garderix.partime.UI.Main.Home;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicActivity;

public class JianShenInfoActivity extends BasicActivity {

    private TextView tvTitle;
    private TextView tv_renshu;
    private TextView tv_pao;
    private TextView tv_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jian_shen_info);
        findViewById(R.id.iv_back).setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        String biaoqian = getIntent().getStringExtra("biaoqian");
        String renshu = getIntent().getStringExtra("renshu");
        String text = getIntent().getStringExtra("text");
        tvTitle = findViewById(R.id.tvTitle);
        tv_renshu = findViewById(R.id.tv_renshu);
        tv_pao = findViewById(R.id.tv_pao);
        tv_text = findViewById(R.id.tv_text);
        tvTitle.setText(title);
        // The count is joined to a fixed suffix; if the extra is absent, Java string concatenation
        // shows the word null before that suffix.
        tv_renshu.setText(renshu + "人看过");
        tv_text.setText(Html.fromHtml(text));
        tv_pao.setText(biaoqian);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
