// Stand-in for LidongWen's MultiTypeAdapter LoadMoreWrapper2 (not served by any registry): wraps an
// adapter and, while loading more is on, adds one row after its items showing the load-more view.
// When that row is bound (scrolled into view) it asks the listener for more, once until
// loadingComplete().
package com.wenld.multitypeadapter.wrapper;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wenld.multitypeadapter.MultiTypeAdapter;

public class LoadMoreWrapper2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int LOAD_MORE_TYPE = MultiTypeAdapter.LOAD_MORE_TYPE;

    private final RecyclerView.Adapter innerAdapter;
    private View loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMore = true;
    private boolean loading = false;
    private RecyclerView recyclerView;

    public LoadMoreWrapper2(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
        // Changes announced on the wrapped adapter reach the RecyclerView through the wrapper.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public LoadMoreWrapper2 setLoadMoreView(View loadMoreView) {
        this.loadMoreView = loadMoreView;
        return this;
    }

    public LoadMoreWrapper2 setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    /** Turns the load-more row on or off, and redraws the list. */
    public void setLoadMore(boolean loadMore) {
        if (this.loadMore == loadMore) {
            return;
        }
        this.loadMore = loadMore;
        if (!loadMore) {
            loading = false;
        }
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    /** Ends the current request, so the next bind of the load-more row asks again. */
    public void loadingComplete() {
        loading = false;
    }

    private boolean showLoadMore() {
        return loadMore && loadMoreView != null;
    }

    private boolean isLoadMorePosition(int position) {
        return showLoadMore() && position >= innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + (showLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMorePosition(position)) {
            return LOAD_MORE_TYPE;
        }
        return innerAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_TYPE) {
            // The one load-more view moves into a fresh holder frame each time one is needed.
            if (loadMoreView.getParent() instanceof ViewGroup) {
                ((ViewGroup) loadMoreView.getParent()).removeView(loadMoreView);
            }
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            frame.addView(loadMoreView);
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isLoadMorePosition(position)) {
            ViewGroup frame = (ViewGroup) holder.itemView;
            if (loadMoreView.getParent() != frame) {
                if (loadMoreView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) loadMoreView.getParent()).removeView(loadMoreView);
                }
                frame.addView(loadMoreView);
            }
            if (!loading && onLoadMoreListener != null) {
                loading = true;
                onLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The load-more row spans the whole width of a grid.
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isLoadMorePosition(position)) {
                        return grid.getSpanCount();
                    }
                    return inner.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
