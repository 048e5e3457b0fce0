package com.qualadex.android.adapter;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows an ItemTouchHelper moves (dragged from one position to another) or
 * dismisses (swiped away).
 */
public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position, RecyclerView recyclerView, CoordinatorLayout layout);
}
