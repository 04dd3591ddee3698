/*
 * Mutable holder for one boolean flag, set in the constructor and changeable through setUpdate.
 */
package com.a10155.study.brandcomponent.bean;

public class RecommendUpdate {
    /**
     * Has package access, so classes in this package can also read and write it directly.
     */
    boolean isUpdate;

    public RecommendUpdate(boolean isUpdate){
        this.isUpdate = isUpdate;
    }
    
    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
