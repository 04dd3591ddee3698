package com.a10155.study.minecomponent.message;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class MessageMenuActivity$$Router$$Autowired implements ISyringe {
    private JsonService jsonService;

    @Override
    public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        MessageMenuActivity substitute = (MessageMenuActivity) target;

        // A missing extra leaves pop_pic_url null.
        String tempPop_pic_url = substitute.getIntent().getStringExtra("pop_pic_url");
        substitute.pop_pic_url = tempPop_pic_url;


        // The default passed is the current field value, so a missing extra keeps false.
        boolean tempIs_pop = substitute.getIntent().getBooleanExtra("is_pop", substitute.is_pop);
        substitute.is_pop = tempIs_pop;


    }
}
