package com.a10155.study.brandcomponent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Index/hotSearch: the hint word of the search box and the hot-search tags.
 */
public class HotSearch implements Serializable {

    private String word;
    private List<String> list;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
