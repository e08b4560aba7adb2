// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder: view lookups and setters by view id.
package com.chad.library.adapter.base.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /** The view with this id, or null. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) itemView.findViewById(id);
    }

    /** The view with this id; throws if the row has none. */
    public <T extends View> T getView(int id) {
        T view = findView(id);
        if (view == null) throw new IllegalStateException("No view found with id " + id);
        return view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        this.<TextView>getView(id).setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int imageRes) {
        this.<ImageView>getView(id).setImageResource(imageRes);
        return this;
    }
}
