// Working replacement of GridViewPager (com.yhy.gvp): click on one cell of the grid.
package com.yhy.gvp.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T data);
}
