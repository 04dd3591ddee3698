/*
 * Marker type bounding the model parameter of BaseMvpFragment; declares no methods.
 */
package com.luojilab.component.basicres;

public interface BaseModel {

}
