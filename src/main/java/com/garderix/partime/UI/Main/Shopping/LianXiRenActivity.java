/*
 * Runs a chat-style screen that takes its title from the "title" extra. When the send icon is
 * tapped, the typed text is appended to an in-memory list and handed to News4Adapter in a vertical
 * RecyclerView. The list starts empty on each launch and lives only in this activity instance.
 */
package com.garderix.partime.UI.Main.Shopping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garderix.partime.Adapter.News4Adapter;
import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicActivity;

import java.util.ArrayList;

public class LianXiRenActivity extends BasicActivity {
    private TextView tv_title;
    private RecyclerView rv_content;
    private EditText et_text;
    /**
     * Grows by one entry per accepted send and is never cleared or trimmed here.
     */
    private ArrayList<String> data = new ArrayList<>();
    private News4Adapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lian_xi_ren);

        String title = getIntent().getStringExtra("title");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_send).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        et_text = findViewById(R.id.et_text);
        rv_content = findViewById(R.id.rv_content);
        tv_title.setText(title);
        initAdapter();
    }

    private void initAdapter() {
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        adapter = new News4Adapter(this, new News4Adapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {

            }
        });
        rv_content.setAdapter(adapter);
        // No list has been passed to the adapter at this point. It first receives data on the
        // first successful send.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_send:
                String text = et_text.getText().toString();
                // TextUtils.isEmpty only rejects null or zero length, so a single space counts as
                // content. Empty input gets a toast and the field is left as is. Accepted text is
                // added and the field is cleared for the next message.
                if (!TextUtils.isEmpty(text)) {
                    data.add(text);
                    adapter.SetData(data);
                    adapter.notifyDataSetChanged();
                    et_text.setText("");
                }else {
                    showToast("发送内容不能为空");
                }
                break;
            default:break;
        }
    }
}
