/*
 * Binds recommended demands from DanZiInfoData into item_zhi_wei rows: the profession, the budget
 * range as text and the area. RowAdapter handles inflation, counting and taps.
 */
package com.garderix.partime.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garderix.partime.NetWork.respond.DanZiInfoData;
import com.garderix.partime.R;

/**
 * Rows of recommended demands: profession, budget and area.
 */
public class ZhiWeiAdapter extends RowAdapter<DanZiInfoData.RecommendDemandsBean> {

    public interface OnItemClickListener extends OnRowClickListener {
    }

    public ZhiWeiAdapter(Context context, OnItemClickListener listener) {
        super(context, R.layout.item_zhi_wei, listener);
    }

    /**
     * The two ints are joined without formatting, so a budget of 8000 to 12000 shows as
     * "8000-12000/月".
     */
    @Override
    protected void bind(View row, DanZiInfoData.RecommendDemandsBean item) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(item.getProfession());
        ((TextView) row.findViewById(R.id.tv_money)).setText(item.getBudgetMin() + "-" + item.getBudgetMax() + "/月");
        ((TextView) row.findViewById(R.id.tv_address)).setText(item.getArea());
    }
}
