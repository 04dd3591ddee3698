/*
 * Shows a paged, single-column list of a card's child items and opens a player page when an item
 * is tapped. onCreate places a ChildItemAdapter inside a LoadMoreWrapper2, reads the card
 * parameters from the "CardItems" intent extra and registers a load-more listener. That listener
 * is the only caller of loadMoreData, which fetches the next page, appends it to the shared
 * childItemList and advances page. Once a reply brings nothing acceptable, load-more is switched
 * off on the wrapper.
 */
package com.a10155.study.brandcomponent.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.adapter.ChildItemAdapter;
import com.a10155.study.brandcomponent.bean.ChildItem;
import com.a10155.study.brandcomponent.bean.RecommendResult;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.base.CastEntryBaseActivity;
import com.wenld.multitypeadapter.base.OnItemClickListener;
import com.wenld.multitypeadapter.wrapper.LoadMoreWrapper2;

import java.util.ArrayList;
import java.util.List;

public class CardItemsActivity extends CastEntryBaseActivity implements OnItemClickListener<ChildItem.ListBean> {
    /**
     * Next page number to request, starting at 1. Only an accepted page moves it forward, so after
     * a failure the same number is requested again.
     */
    private int page = 1;
    /**
     * Card id sent with every page request; it stays 1 when the intent carries no usable
     * parameters.
     */
    private int viewCardId = 1;
    private RecyclerView rvCardItems;
    private TextView tvTitle;
    private RecommendResult.CardBean.ClickBeanXX cardItemParams;
    /**
     * Holds every accepted page in arrival order; the adapter is handed this same list after each
     * append.
     */
    private List<Object> childItemList;
    private ChildItemAdapter childItemAdapter;
    private LoadMoreWrapper2 loadMoreWrapper2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_activity_card_items);
        setStatusBar();
        rvCardItems = findViewById(R.id.rv_item_view_card);
        tvTitle = findViewById(R.id.tv_title);
        // A span count of 1 lays the grid out as a single column.
        rvCardItems.setLayoutManager(new GridLayoutManager(this, 1));
        childItemList = new ArrayList<>();
        childItemAdapter = new ChildItemAdapter(this, ChildItem.ListBean.class, R.layout.layout_card_item_detail);
        childItemAdapter.setOnItemClickListener(this);
        // The RecyclerView gets the wrapper rather than the adapter, so the wrapper can add its
        // loading view after the items.
        loadMoreWrapper2 = new LoadMoreWrapper2(childItemAdapter);
        // Inflated against the RecyclerView for its layout params but not attached, because the
        // wrapper places it.
        View loadView = LayoutInflater.from(this).inflate(R.layout.brand_defalut_loading_layout, rvCardItems, false);
        loadMoreWrapper2.setLoadMoreView(loadView);
        rvCardItems.setAdapter(loadMoreWrapper2);
        // This is null when the extra is absent; viewCardId then keeps its default and the title
        // keeps what the layout set.
        cardItemParams = (RecommendResult.CardBean.ClickBeanXX) getIntent().getSerializableExtra("CardItems");
        if (cardItemParams != null && cardItemParams.getParam() != null) {
            viewCardId = cardItemParams.getParam().getData().getViewCardId();
            // A null page title is shown as an empty string.
            tvTitle.setText(cardItemParams.getParam().getData().getPageTitle() == null ? "" : cardItemParams.getParam().getData().getPageTitle());
        }
        loadMoreWrapper2.setOnLoadMoreListener(new LoadMoreWrapper2.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadMoreData() {
        // Requests pages of 10 items. With a reported count of 25, pages 1 to 3 bring the list to
        // 10, 20 and 25 items and leave page at 4. The reply for page 4 then fails the below-count
        // check, because 25 < 25 is false, and load-more is disabled.
        ApiService.getSingleton().getCardItems(viewCardId, page, 10, new SimpleCallBack<ChildItem>() {
            @Override
            public void onError(ApiException e) {
                // Ends the loading state without touching page or the list, so the next load-more
                // asks for the same page.
                loadMoreWrapper2.loadingComplete();
            }

            @Override
            public void onSuccess(ChildItem childItem) {
                // A page is accepted only if it has items and the list held fewer than count
                // before appending. The check runs before addAll, so the final page can take the
                // list past count.
                if (childItem != null && childItem.getList().size() > 0 && childItemList.size() < childItem.getCount()) {
                    page++;
                    childItemList.addAll(childItem.getList());
                    childItemAdapter.setItems(childItemList);
                    loadMoreWrapper2.loadingComplete();
                    loadMoreWrapper2.notifyDataSetChanged();
                } else {
                    // A null reply, an empty page or a list already at count all end here and turn
                    // load-more off.
                    loadMoreWrapper2.setLoadMore(false);
                }
            }
        });
    }


    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, ChildItem.ListBean ListBean, int position) {
        Bundle bundle = new Bundle();
        // The item's resource id is passed to the player page under the "courseId" key.
        bundle.putInt("courseId", ListBean.getResourceId());
        UIRouter.getInstance().openUri(this, "DDComp://player/VideoPlayerPage", bundle);

    }

    @Override
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, ChildItem.ListBean ListBean, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
