/*
 * Service type that adds nothing beyond BaseService's getFragment.
 */
package com.luojilab.componentservice.brand;

import com.luojilab.componentservice.base.BaseService;

public interface BrandService extends BaseService {
}
