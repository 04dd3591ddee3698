/*
 * Lifecycle hook for the brand component. onCreate registers the "brand" UI name and three service
 * implementations with the shared routers. onStop removes the same entries using the same keys.
 */
package com.a10155.study.brandcomponent.applike;

import com.a10155.study.brandcomponent.serviceimpl.BrandServiceImpl;
import com.a10155.study.brandcomponent.serviceimpl.MasterServiceImpl;
import com.a10155.study.brandcomponent.serviceimpl.RecommendServiceImpl;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.brand.BrandService;
import com.luojilab.componentservice.brand.MasterService;
import com.luojilab.componentservice.brand.RecommendService;

public class BrandAppLike implements IApplicationLike {

    /**
     * Both routers come from getInstance when this object is built, so onCreate and onStop work on
     * the same router instances.
     */
    Router router = Router.getInstance();
    UIRouter uiRouter = UIRouter.getInstance();
    @Override
    public void onCreate() {
        uiRouter.registerUI("brand");
        // Each service is keyed by the simple class name of its interface, so renaming an
        // interface changes the key that callers must look up.
        router.addService(BrandService.class.getSimpleName(), new BrandServiceImpl());
        router.addService(MasterService.class.getSimpleName(), new MasterServiceImpl());
        router.addService(RecommendService.class.getSimpleName(), new RecommendServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("brand");
        // Removal order differs from registration order, but each key removed here matches one
        // added in onCreate.
        router.removeService(MasterService.class.getSimpleName());
        router.removeService(RecommendService.class.getSimpleName());
        router.removeService(BrandService.class.getSimpleName());
    }
}
