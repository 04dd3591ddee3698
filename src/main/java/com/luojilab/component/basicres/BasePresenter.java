package com.luojilab.component.basicres;

/**
 * Presenter base for {@link BaseMvpFragment}: holds the model and the view it works between.
 * The fragment attaches both when its view is created and detaches when the view is destroyed.
 */
public abstract class BasePresenter<M, V> {

    public M mModel;
    public V mView;

    public void attachModelView(M model, V view) {
        this.mModel = model;
        this.mView = view;
    }

    /**
     * Called when the fragment's view is destroyed. The view stays: BaseMvpFragment keeps its root
     * view for the next onCreateView, and the presenters' answers, which may arrive after this,
     * go to mView without a check.
     */
    public void onDettach() {
    }
}
