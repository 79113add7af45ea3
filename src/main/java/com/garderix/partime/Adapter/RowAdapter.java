/*
 * Base for the list adapters. A subclass passes its row layout and a listener to the constructor.
 * setDatas swaps in a copy of the rows and refreshes the whole list. onCreateViewHolder inflates
 * the layout into a plain holder, and onBindViewHolder hands each item to the subclass's bind and
 * sets the row's tap handler.
 */
package com.garderix.partime.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the list adapters: one row layout per item, bound by bind, and a tap reported
 * with the row's position.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.RowHolder> {

    public interface OnRowClickListener {
        void onClick(int position, View view);
    }

    protected Context context;
    private final int layout;
    private final OnRowClickListener listener;
    /**
     * Starts empty, so getItemCount is 0 until the first setDatas.
     */
    private List<T> datas = new ArrayList<>();

    protected RowAdapter(Context context, int layout, OnRowClickListener listener) {
        this.context = context;
        this.layout = layout;
        this.listener = listener;
    }

    public void setDatas(List<T> datas) {
        // The copy keeps later changes to the caller's list from shifting rows under the
        // RecyclerView without a notify; a null list throws here.
        this.datas = new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    protected abstract void bind(View row, T item);

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the row's layout params apply, while false leaves adding the row to
        // the RecyclerView.
        return new RowHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        bind(holder.itemView, datas.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, so a row that has moved since it
                // was bound reports its current place; it can be NO_POSITION (-1) during removal.
                listener.onClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
