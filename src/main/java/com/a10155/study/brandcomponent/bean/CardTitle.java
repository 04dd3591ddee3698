/*
 * Holds a card's click data from RecommendResult.CardBean alongside two text strings. The
 * constructor fills all three, and the setters can replace each one later.
 */
package com.a10155.study.brandcomponent.bean;

public class CardTitle {
    /**
     * Stored as passed in, so a null click from the constructor stays null until setClick runs.
     */
    private RecommendResult.CardBean.ClickBeanXX click;

    private String  viewCardText;
    private String  viewCardText2;

    public CardTitle(RecommendResult.CardBean.ClickBeanXX click, String viewCardText, String viewCardText2) {
        this.click = click;
        this.viewCardText = viewCardText;
        this.viewCardText2 = viewCardText2;
    }

    public RecommendResult.CardBean.ClickBeanXX getClick() {
        return click;
    }

    public void setClick(RecommendResult.CardBean.ClickBeanXX click) {
        this.click = click;
    }

    public String getViewCardText() {
        return viewCardText;
    }

    public void setViewCardText(String viewCardText) {
        this.viewCardText = viewCardText;
    }

    public String getViewCardText2() {
        return viewCardText2;
    }

    public void setViewCardText2(String viewCardText2) {
        this.viewCardText2 = viewCardText2;
    }
}
