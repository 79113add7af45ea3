/*
 * Binds the rows of a job list from InfoData.DjListDTO items into the item_hu_wai layout.
 * RowAdapter does the inflating, counting and tap reporting, and the listener type only narrows
 * OnRowClickListener.
 */
package com.garderix.partime.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garderix.partime.NetWork.respond.InfoData;
import com.garderix.partime.R;

/**
 * Rows of jobs: name, pay and address.
 */
public class HuWaiAdapter extends RowAdapter<InfoData.DjListDTO> {

    public interface OnItemClickListener extends OnRowClickListener {
    }

    public HuWaiAdapter(Context context, OnItemClickListener listener) {
        super(context, R.layout.item_hu_wai, listener);
    }

    /**
     * Each field is set exactly as the server sent it, so pay is not formatted here, and a null
     * field leaves its text view empty.
     */
    @Override
    protected void bind(View row, InfoData.DjListDTO item) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(item.getJobname());
        ((TextView) row.findViewById(R.id.tv_money)).setText(item.getMoney());
        ((TextView) row.findViewById(R.id.tv_address)).setText(item.getFullAddress());
    }
}
