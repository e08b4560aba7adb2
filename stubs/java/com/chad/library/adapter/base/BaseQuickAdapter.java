// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: rows of one layout bound by convert, an empty view while the list is empty, item clicks (S).
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.a.a.a;
import com.chad.library.a.a.c.d_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends a<T, VH> {
    private static final int EMPTY_VIEW = 0x10000555;
    private final int layoutResId;
    private List<T> data;
    private int emptyLayoutResId;
    private d_2 onItemClickListener;
    private Context context;
    // Short names as called: x = getItem, y = getItemPosition, O = set list, J = remove, L = empty view layout.

    /** A listener that gets the adapter as a BaseQuickAdapter (what lambdas given to S receive). */
    public interface OnItemClickListener extends d_2 {
        void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);

        @Override
        default void b(a<?, ?> adapter, View view, int position) {
            onItemClick((BaseQuickAdapter<?, ?>) adapter, view, position);
        }
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** The adapter shows the given list itself, so changes to it show after a notify. */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(VH holder, T item);

    public Context getContext() {
        return context;
    }

    public T x(int position) {
        return data.get(position);
    }

    /** Index of the item in the list, -1 if absent. */
    public int getItemPosition(T item) {
        return data.indexOf(item);
    }

    public int y(T item) {
        return getItemPosition(item);
    }

    /** Shows the given list itself; null shows an empty one. */
    public void O(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void J(T item) {
        if (data.remove(item)) notifyDataSetChanged();
    }

    public void L(int layoutResId) {
        emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    public void S(d_2 listener) {
        onItemClickListener = listener;
    }

    public void S(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.isEmpty() && emptyLayoutResId != 0 ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.isEmpty() ? EMPTY_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        boolean empty = viewType == EMPTY_VIEW;
        View view = LayoutInflater.from(context).inflate(empty ? emptyLayoutResId : layoutResId, parent, false);
        VH holder = (VH) new BaseViewHolder(view);
        if (!empty) {
            view.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.b(this, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!data.isEmpty()) convert(holder, data.get(position));
    }
}
