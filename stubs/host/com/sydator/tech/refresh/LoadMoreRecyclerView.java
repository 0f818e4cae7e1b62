// Stand-in for the host app's paged list: a RecyclerView that shows an empty/error view as its only row when loaded empty or failed.
package com.sydator.tech.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dradelia.tech.refresh.EmptyOrErrorView;

/**
 * The caller's adapter is shown through an inner adapter that, in the empty or failed state,
 * has one full-size row holding the empty/error view instead of the caller's rows.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LoadMoreRecyclerView extends RecyclerView {
    private static final int LOADING = 0;
    private static final int NO_MORE_DATA = 1;
    private static final int LOAD_FAILED = 2;
    private static final int EMPTY_VIEW_TYPE = Integer.MIN_VALUE;

    private int state = LOADING;
    private Adapter adapter;
    private OnLoadMoreListener loadMoreListener;
    private OnCreateEmptyViewListener emptyViewListener;
    private EmptyOrErrorView defaultEmptyView;
    /** The view shown in place of the rows, or null. */
    private View emptyView;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    private final Adapter<ViewHolder> rows = new Adapter<ViewHolder>() {
        @Override
        public int getItemCount() {
            return emptyView != null ? 1 : adapter == null ? 0 : adapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return emptyView != null ? EMPTY_VIEW_TYPE : adapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == EMPTY_VIEW_TYPE) {
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return new ViewHolder(frame) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder.getItemViewType() != EMPTY_VIEW_TYPE) {
                adapter.onBindViewHolder(holder, position);
                return;
            }
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            frame.addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    };

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Several lists set no layout manager of their own.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && state == LOADING && loadMoreListener != null && !canScrollVertically(1)) {
                    loadMoreListener.onLoadMore(LoadMoreRecyclerView.this);
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Unlike a plain RecyclerView, whose getAdapter returns the adapter passed to setAdapter,
        // this one's getAdapter returns the inner wrapper, so a caller cannot get its own adapter
        // back that way.
        super.setAdapter(rows);
        update();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnCreateEmptyViewListener(OnCreateEmptyViewListener listener) {
        emptyViewListener = listener;
    }

    /** Loading, or more may come. */
    public void finish() {
        state = LOADING;
        update();
    }

    /** Loaded and nothing more to page in: an empty list shows the empty view. */
    public void finishWithNoMoreData() {
        state = NO_MORE_DATA;
        update();
    }

    /** Shows the error view. */
    public void finishWithLoadFailed() {
        state = LOAD_FAILED;
        update();
    }

    private void update() {
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView = null;
        if (state == LOAD_FAILED || (state == NO_MORE_DATA && empty)) {
            if (defaultEmptyView == null) {
                defaultEmptyView = new EmptyOrErrorView(getContext());
            }
            emptyView = defaultEmptyView;
            if (emptyViewListener != null) {
                emptyView = emptyViewListener.onCreateEmptyView(defaultEmptyView, state == LOAD_FAILED);
            }
        }
        // Every change to the caller's adapter reaches the list as notifyDataSetChanged, even a
        // single inserted row, so the item animations a plain RecyclerView runs for range changes
        // do not happen here.
        rows.notifyDataSetChanged();
    }

    public interface OnCreateEmptyViewListener {
        /** Returns the view to show; defaultView is an EmptyOrErrorView. */
        @NonNull
        View onCreateEmptyView(@NonNull View defaultView, boolean isLoadFailed);
    }
}
