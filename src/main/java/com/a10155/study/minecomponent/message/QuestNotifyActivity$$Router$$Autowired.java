/*
 * Fills QuestNotifyActivity's autowired fields from its launching intent: pop_pic_url as a string
 * extra, and is_pop as a boolean extra that keeps the field's current value when absent.
 */
package com.a10155.study.minecomponent.message;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class QuestNotifyActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    QuestNotifyActivity substitute = (QuestNotifyActivity)target;
    substitute.pop_pic_url = substitute.getIntent().getStringExtra("pop_pic_url");
    substitute.is_pop = substitute.getIntent().getBooleanExtra("is_pop", substitute.is_pop);
  }
}
