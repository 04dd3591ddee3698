/*
 * Registers the brand component's one page path, "/WebViewPage", against its activity class under
 * the host "brand", and records an integer code for each of that activity's four parameter names.
 */
package com.luojilab.gen.router;

import com.a10155.study.brandcomponent.WebViewActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

import java.util.HashMap;

public class BrandUiRouter extends BaseCompRouter {

    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/WebViewPage", WebViewActivity.class);
        paramsMapper.put(WebViewActivity.class, new HashMap<String, Integer>() {{
            put("art_link", 8);
            put("pop_pic_url", 8);
            put("is_pop", 0);
            put("fs_id", 3);
        }});
    }

    @Override
    public String getHost() {
        return "brand";
    }
}
