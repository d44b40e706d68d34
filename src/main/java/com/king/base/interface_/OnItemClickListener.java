/*
 * Row click callback from BaseKAdapter, which passes the clicked view, holder, bound item, row
 * binding and current position.
 */
package com.king.base.interface_;

import android.view.View;

import com.king.base.adapter.BaseKViewHolder;

public interface OnItemClickListener<T, VB> {

    void onClick(View v, BaseKViewHolder holder, T data, VB binding, int position);
}
