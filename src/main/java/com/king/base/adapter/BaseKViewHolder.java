/*
 * Keeps a row's binding in an untyped form; its root becomes the item view, and BaseKAdapter casts
 * it back to its VB.
 */
package com.king.base.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one row's binding.
 */
public class BaseKViewHolder extends RecyclerView.ViewHolder {

    public final ViewBinding binding;

    public BaseKViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
