package com.luojilab.component.basiclib.dao;

/**
 * Row of SEARCH_HISTORY: one word the user searched for. The search screens keep at most 8 rows and
 * number them by order, 0 being the most recent.
 */
public class SearchHistory {

    private Long id;
    private String searchContent;
    private int order;

    public SearchHistory() {
    }

    public SearchHistory(Long id, String searchContent, int order) {
        this.id = id;
        this.searchContent = searchContent;
        this.order = order;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
