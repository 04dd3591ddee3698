package com.a10155.study.minecomponent.applike;

import com.a10155.study.minecomponent.serviceimpl.MineServiceImpl;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.mine.MineService;

/**
 * Lifecycle hook for this component: onCreate registers the "mine" UI host and MineService on the
 * shared routers, and onStop undoes both.
 */
public class MineAppLike implements IApplicationLike {

    Router router = Router.getInstance();
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("mine");
        router.addService(MineService.class.getSimpleName(), new MineServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("mine");
        router.removeService(MineService.class.getSimpleName());
    }
}
