/*
 * Copies a WebViewActivity's intent extras into its same-named fields. Missing int and boolean
 * extras keep the field's current value; missing string extras set the field to null.
 */
package com.a10155.study.brandcomponent;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class WebViewActivity$$Router$$Autowired implements ISyringe {
    private JsonService jsonService;

    @Override
    public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        // The cast throws ClassCastException if target is not a WebViewActivity.
        WebViewActivity substitute = (WebViewActivity)target;
        substitute.art_link = substitute.getIntent().getStringExtra("art_link");
        substitute.fs_id = substitute.getIntent().getIntExtra("fs_id", substitute.fs_id);
        substitute.pop_pic_url = substitute.getIntent().getStringExtra("pop_pic_url");
        substitute.is_pop = substitute.getIntent().getBooleanExtra("is_pop", substitute.is_pop);
    }
}
