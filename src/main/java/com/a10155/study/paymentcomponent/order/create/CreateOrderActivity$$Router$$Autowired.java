/*
 * Fills CreateOrderActivity's courseId and channelId from the int extras of the same names on its
 * launching intent. Each field's current value is the default, so a missing extra leaves it
 * unchanged (0 unless set elsewhere).
 */
package com.a10155.study.paymentcomponent.order.create;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class CreateOrderActivity$$Router$$Autowired implements ISyringe {

	private JsonService jsonService;

	@Override

	public void inject(Object target) {

		jsonService = JsonService.Factory.getInstance().create();

		CreateOrderActivity substitute = (CreateOrderActivity) target;

		substitute.courseId = substitute.getIntent().getIntExtra("courseId", substitute.courseId);

		substitute.channelId = substitute.getIntent().getIntExtra("channelId", substitute.channelId);

	}

}
