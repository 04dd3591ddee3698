/*
 * Fragment base for MVP screens. Each time a view is created it makes a presenter and a model,
 * attaches both with this fragment as the view, and detaches the presenter when the view is
 * destroyed. The inflated layout is kept and reused across view recreations.
 */
package com.luojilab.component.basicres;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public abstract class BaseMvpFragment<T extends BasePresenter, M extends BaseModel> extends BaseFragment {

    public T mPresenter;
    public M mModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once; on later calls the kept rootView is reused, so it may still have a
        // parent.
        if (rootView == null) {
            rootView = inflater.inflate(getContentViewId(), container, false);
        }
        mPresenter = CreateUtil.getT(this, 0);
        mModel = CreateUtil.getT(this, 1);
        mPresenter.attachModelView(mModel, this);
        // A view can have only one parent, so the reused rootView is removed from its old parent
        // before being returned.
        ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(rootView);
        }
        hookView.init(getContext());
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hookView.hookViews(rootView,0);
            }
        });

        hookView.setPageId(getPageId());
        hookView.setTitle(getTitle());
        return rootView;
    }

    @Override
    protected abstract int getContentViewId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachModelView in onCreateView; both run once per view.
        mPresenter.onDetach();
    }
}
