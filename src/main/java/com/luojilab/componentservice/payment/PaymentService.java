/*
 * Marker service type that adds no methods beyond those of BaseService.
 */
package com.luojilab.componentservice.payment;

import com.luojilab.componentservice.base.BaseService;

public interface PaymentService extends BaseService {

}
