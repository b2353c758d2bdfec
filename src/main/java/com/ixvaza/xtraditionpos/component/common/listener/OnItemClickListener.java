/*
 * Receives a tapped row's view, position and item from an adapter.
 */
package com.ixvaza.xtraditionpos.component.common.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
