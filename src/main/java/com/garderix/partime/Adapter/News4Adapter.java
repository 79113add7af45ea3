/*
 * Shows plain strings as rows of item_news4, one text view per row, and leaves inflation, counting
 * and tap reporting to RowAdapter.
 */
package com.garderix.partime.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import com.garderix.partime.R;

/**
 * Rows of chat lines.
 */
public class News4Adapter extends RowAdapter<String> {

    public interface OnItemClickListener extends OnRowClickListener {
    }

    public News4Adapter(Context context, OnItemClickListener listener) {
        super(context, R.layout.item_news4, listener);
    }

    /**
     * Another name for setDatas, which copies the list, so later edits to data reach the rows only
     * when this is called again; a null list throws.
     */
    public void SetData(ArrayList<String> data) {
        setDatas(data);
    }

    @Override
    protected void bind(View row, String item) {
        ((TextView) row.findViewById(R.id.tv_text)).setText(item);
    }
}
