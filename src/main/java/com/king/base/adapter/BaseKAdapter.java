/*
 * Base RecyclerView adapter for one item type T shown through a view binding VB. A subclass
 * supplies only onItemBindData. Each row's binding is inflated by reflection from the subclass's
 * second type argument and kept in a BaseKViewHolder. Every bind also sets a click handler that
 * forwards to the optional OnItemClickListener.
 */
package com.king.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.king.base.interface_.OnItemClickListener;
import com.king.base.utils.Launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are VB, inflated from the subclass's second type argument.
 */
public abstract class BaseKAdapter<T, VB extends ViewBinding> extends RecyclerView.Adapter<BaseKViewHolder> {

    /**
     * The list passed to setNewData is stored by reference, not copied, so later changes to it
     * show up only after a notify call.
     */
    private List<T> data = new ArrayList<>();
    private OnItemClickListener<T, VB> onItemClickListener;

    public abstract void onItemBindData(VB binding, T data, int position);

    public void setNewData(List<T> list) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T, VB> listener) {
        onItemClickListener = listener;
    }

    @Override
    public BaseKViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Index 1 picks VB from the subclass's declaration, for example Foo extends
        // BaseKAdapter<Item, RowBinding> gives RowBinding. It is inflated against parent without
        // attaching.
        return new BaseKViewHolder(Launcher.inflate(getClass(), 1, LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseKViewHolder holder, int position) {
        VB binding = (VB) holder.binding;
        // The item is captured when the row is bound, while the position given to the listener is
        // read at click time.
        T item = data.get(position);
        onItemBindData(binding, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, clicks do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, holder, item, binding, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
