package com.a10155.study.paymentcomponent.order.create;

/**
 * Names the services are registered under.
 */
public final class ServiceConstants {

    public static final class BrandService {
        public static final String SERVICE_BRAND = "BrandService";
    }
}
