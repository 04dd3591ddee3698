/*
 * Serializable holder of two separate lists of tab entries, each stored and returned by reference.
 */
package com.a10155.study.brandcomponent.bean;

import java.io.Serializable;
import java.util.List;

public class UserPage implements Serializable{

    /**
     * The elements are the fully named TabTitle from the basiclib dao package, not the TabTitle in
     * this package, so the two types cannot be swapped here.
     */
    private List<com.luojilab.component.basiclib.dao.TabTitle> userPages;
    private List<com.luojilab.component.basiclib.dao.TabTitle> otherPages;

    public List<com.luojilab.component.basiclib.dao.TabTitle> getOtherPages() {
        return otherPages;
    }

    public void setOtherPages(List<com.luojilab.component.basiclib.dao.TabTitle> otherPages) {
        this.otherPages = otherPages;
    }

    public List<com.luojilab.component.basiclib.dao.TabTitle> getUserPages() {
        return userPages;
    }

    public void setUserPages(List<com.luojilab.component.basiclib.dao.TabTitle> userPages) {
        this.userPages = userPages;
    }
}
