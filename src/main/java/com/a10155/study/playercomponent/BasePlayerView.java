package com.a10155.study.playercomponent;

/**
 * Base of every player view: the presenter hands itself to its view.
 */
public interface BasePlayerView<T> {
    void setPresenter(T presenter);
}
