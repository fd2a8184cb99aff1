/*
 * Holds one item view and looks up its children by id.
 */
package com.ralbetec.jalnoren.debug.core.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }

    public <T extends View> T getView(int id) {
        return itemView.findViewById(id);
    }

    /**
     * The view under id must be a TextView, or the cast throws; an id that is not found gives a
     * NullPointerException.
     */
    public void setTvText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }
}
