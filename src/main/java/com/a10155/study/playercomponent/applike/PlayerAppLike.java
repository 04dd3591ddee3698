package com.a10155.study.playercomponent.applike;

import com.a10155.study.playercomponent.serviceimpl.PlayerServiceImpl;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.player.PlayerService;

/**
 * Lifecycle hook for this component: onCreate registers the "player" UI host and the player
 * service on the shared routers, and onStop undoes each registration.
 */
public class PlayerAppLike implements IApplicationLike {

    Router router = Router.getInstance();
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("player");
        router.addService(PlayerService.class.getSimpleName(), new PlayerServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("player");
        router.removeService(PlayerService.class.getSimpleName());
    }
}
