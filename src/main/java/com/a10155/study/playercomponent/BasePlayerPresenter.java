package com.a10155.study.playercomponent;

/**
 * Base of every player presenter: start() loads what the view first shows.
 */
public interface BasePlayerPresenter {
    void start();
}
