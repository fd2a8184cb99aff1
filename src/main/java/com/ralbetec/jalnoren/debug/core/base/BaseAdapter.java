/*
 * A RecyclerView adapter over one item layout: subclasses fill each item in convert, and setData
 * swaps the list and redraws. Taps go first to the data listener and then to the view listener.
 */
package com.ralbetec.jalnoren.debug.core.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list of one item layout; {@link #convert} fills an item, taps go to the listeners. */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnRecyclerViewItemDataClickListener<T> {
        void onItemClick(T data, int position);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private final int layoutRes;
    private List<T> data;
    private OnRecyclerViewItemDataClickListener dataClickListener;
    private OnRecyclerViewItemClickListener clickListener;

    public BaseAdapter(int layoutRes) {
        // The list may be null, in which case getItemCount reports 0 and nothing is bound.
        this(layoutRes, null);
    }

    public BaseAdapter(int layoutRes, List<T> data) {
        this.layoutRes = layoutRes;
        this.data = data;
    }

    public abstract void convert(BaseViewHolder holder, T data);

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItemDataClickListener(OnRecyclerViewItemDataClickListener listener) {
        dataClickListener = listener;
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
        // A new click listener is set at every bind. It reads the position when the tap happens,
        // because the item may have moved since it was bound.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // A negative position means the item is no longer in the adapter, so the tap is
            // dropped.
            if (pos < 0) return;
            // The data listener is told before the view listener, and either one is skipped when
            // it is unset.
            if (dataClickListener != null) dataClickListener.onItemClick(data.get(pos), pos);
            if (clickListener != null) clickListener.onItemClick(v, pos);
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
