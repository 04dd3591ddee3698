package com.luojilab.component.basicres;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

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
    public void onDetach() {
    }

    /**
     * The view's page is gone for good (its host dropped it): answers still on their way go to a
     * stand-in with the view's own interfaces that takes nothing, not to a view without a layout.
     */
    @SuppressWarnings("unchecked")
    public void dropView() {
        mView = (V) Proxy.newProxyInstance(mView.getClass().getClassLoader(), mView.getClass().getInterfaces(), new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return null;
            }
        });
    }
}
