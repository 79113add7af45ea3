/*
 * Binds fitness guidance items from JianShenData.DataBean into item_news5 rows and leaves
 * inflation, item count and taps to RowAdapter.
 */
package com.garderix.partime.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garderix.partime.NetWork.respond.JianShenData;
import com.garderix.partime.R;

/**
 * Rows of fitness guidance items: title, tag and how many have read it.
 */
public class News5Adapter extends RowAdapter<JianShenData.DataBean> {

    public interface OnItemClickListener extends OnRowClickListener {
    }

    public News5Adapter(Context context, OnItemClickListener listener) {
        super(context, R.layout.item_news5, listener);
    }

    /**
     * browseNum is text and is joined to a fixed suffix, so a count of 37 shows as "37人看过".
     */
    @Override
    protected void bind(View row, JianShenData.DataBean item) {
        ((TextView) row.findViewById(R.id.tv_title)).setText(item.getFitguidanceTitle());
        ((TextView) row.findViewById(R.id.tv_tag)).setText(item.getMajorTermName());
        ((TextView) row.findViewById(R.id.tv_num)).setText(item.getBrowseNum() + "人看过");
    }
}
