// Stand-in for BaseRecyclerViewAdapterHelper's adapter base under its short name (a.a.a): the type item-click listeners receive.
package com.chad.library.a.a;

import androidx.recyclerview.widget.RecyclerView;

public abstract class a<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
