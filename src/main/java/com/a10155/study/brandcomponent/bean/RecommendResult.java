/*
 * Holds one home tab's page as a tree of nested static classes: banner items, button items, cards
 * with their course items, and the child page's list. Every class is only fields with getters and
 * setters, so a field not set stays null, or 0 for ints. CardItemAdapter binds ViewCardItemsBean
 * and ChildPageItemAdapter binds PageBean. The X and XX suffixes only keep same-shaped classes
 * apart within one file.
 */
package com.a10155.study.brandcomponent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Channel/channelInfo with a viewPageId (the page API): the banner, buttons, cards and child page
 * of one home tab. A card's click travels in an Intent, so it and all it holds are Serializable.
 */
public class RecommendResult {
    /**
     * Carousel pictures and their style id.
     */
    private BannerBean banner;
    /**
     * The row of icon buttons.
     */
    private ButtonBean button;
    /**
     * Cards in order, each with its own style id and items.
     */
    private List<CardBean> card;
    /**
     * The child page: an orderType int and its list of pages.
     */
    private ChildPageBean childPage;

    public BannerBean getBanner() {
        return banner;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public ButtonBean getButton() {
        return button;
    }

    public void setButton(ButtonBean button) {
        this.button = button;
    }

    public List<CardBean> getCard() {
        return card;
    }

    public void setCard(List<CardBean> card) {
        this.card = card;
    }

    public ChildPageBean getChildPage() {
        return childPage;
    }

    public void setChildPage(ChildPageBean childPage) {
        this.childPage = childPage;
    }

    /**
     * Banner data: bannerStyleId and one ItemsBean per picture. If the id is handed to
     * Banner.updateBannerStyle, 6 gives the page-number indicator and any other value gives dots.
     */
    public static class BannerBean {
        private int bannerStyleId;
        private List<ItemsBean> items;

        public int getBannerStyleId() {
            return bannerStyleId;
        }

        public void setBannerStyleId(int bannerStyleId) {
            this.bannerStyleId = bannerStyleId;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One picture: its URL and what a tap on it does.
         */
        public static class ItemsBean {
            private String imgUrl;
            private ClickBean click;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public ClickBean getClick() {
                return click;
            }

            public void setClick(ClickBean click) {
                this.click = click;
            }

            /**
             * Tap action: a type number and its parameters, of which only webUrl exists here;
             * unlike the card's click it does not implement Serializable.
             */
            public static class ClickBean {
                private int type;
                private ParamBean param;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public ParamBean getParam() {
                    return param;
                }

                public void setParam(ParamBean param) {
                    this.param = param;
                }

                /**
                 * Parameters for a banner tap: just the web address.
                 */
                public static class ParamBean {
                    private String webUrl;

                    public String getWebUrl() {
                        return webUrl;
                    }

                    public void setWebUrl(String webUrl) {
                        this.webUrl = webUrl;
                    }
                }
            }
        }
    }

    /**
     * The button row, one ItemsBeanX per button.
     */
    public static class ButtonBean {
        private List<ItemsBeanX> items;

        public List<ItemsBeanX> getItems() {
            return items;
        }

        public void setItems(List<ItemsBeanX> items) {
            this.items = items;
        }

        /**
         * One button: icon URL, label text and tap action.
         */
        public static class ItemsBeanX {
            private String imgUrl;
            private String text;
            private ClickBeanX click;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public ClickBeanX getClick() {
                return click;
            }

            public void setClick(ClickBeanX click) {
                this.click = click;
            }

            /**
             * Same shape as the banner's ClickBean but a distinct type, so the two are not
             * interchangeable.
             */
            public static class ClickBeanX {
                private int type;
                private ParamBeanX param;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public ParamBeanX getParam() {
                    return param;
                }

                public void setParam(ParamBeanX param) {
                    this.param = param;
                }

                public static class ParamBeanX {
                    private String webUrl;

                    public String getWebUrl() {
                        return webUrl;
                    }

                    public void setWebUrl(String webUrl) {
                        this.webUrl = webUrl;
                    }
                }
            }
        }
    }

    /**
     * One card: its click target, two text lines, cardStyleId and its course items. CardBean
     * itself does not implement Serializable; only its click chain does.
     */
    public static class CardBean {
        private ClickBeanXX click;
        private String viewCardText;
        private String viewCardText2;
        private int cardStyleId;
        /**
         * The card's courses, bound one per row or cell by CardItemAdapter.
         */
        private List<ViewCardItemsBean> viewCardItems;

        public ClickBeanXX getClick() {
            return click;
        }

        public void setClick(ClickBeanXX click) {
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

        public int getCardStyleId() {
            return cardStyleId;
        }

        public void setCardStyleId(int cardStyleId) {
            this.cardStyleId = cardStyleId;
        }

        public List<ViewCardItemsBean> getViewCardItems() {
            return viewCardItems;
        }

        public void setViewCardItems(List<ViewCardItemsBean> viewCardItems) {
            this.viewCardItems = viewCardItems;
        }

        /**
         * Unlike ClickBean and ClickBeanX, this click class implements Serializable, as do
         * ParamBeanXX and DataBean, so the whole chain can be written out together.
         */
        public static class ClickBeanXX implements Serializable {
            private int type;
            private ParamBeanXX param;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public ParamBeanXX getParam() {
                return param;
            }

            public void setParam(ParamBeanXX param) {
                this.param = param;
            }

            /**
             * Wraps a single DataBean.
             */
            public static class ParamBeanXX implements Serializable {
                private DataBean data;

                public DataBean getData() {
                    return data;
                }

                public void setData(DataBean data) {
                    this.data = data;
                }

                /**
                 * The card to open, by viewCardId, and the title for that page.
                 */
                public static class DataBean implements Serializable {
                    private int viewCardId;
                    private String pageTitle;

                    public int getViewCardId() {
                        return viewCardId;
                    }

                    public void setViewCardId(int viewCardId) {
                        this.viewCardId = viewCardId;
                    }

                    public String getPageTitle() {
                        return pageTitle;
                    }

                    public void setPageTitle(String pageTitle) {
                        this.pageTitle = pageTitle;
                    }
                }
            }
        }

        /**
         * One course on a card. resourcePrice goes through ChildItemAdapter.priceText, and
         * learningCount is shown with a 人气 suffix in the detail layout only.
         */
        public static class ViewCardItemsBean {
            private int resourceId;
            private String resourceName;
            private String resourceAuthor;
            private String resourceLogoUrl;
            private int learningCount;
            /**
             * Kept as text; an empty value or "0" displays as 免费.
             */
            private String resourcePrice;

            public int getResourceId() {
                return resourceId;
            }

            public void setResourceId(int resourceId) {
                this.resourceId = resourceId;
            }

            public String getResourceName() {
                return resourceName;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            public String getResourceAuthor() {
                return resourceAuthor;
            }

            public void setResourceAuthor(String resourceAuthor) {
                this.resourceAuthor = resourceAuthor;
            }

            public String getResourceLogoUrl() {
                return resourceLogoUrl;
            }

            public void setResourceLogoUrl(String resourceLogoUrl) {
                this.resourceLogoUrl = resourceLogoUrl;
            }

            public int getLearningCount() {
                return learningCount;
            }

            public void setLearningCount(int learningCount) {
                this.learningCount = learningCount;
            }

            public String getResourcePrice() {
                return resourcePrice;
            }

            public void setResourcePrice(String resourcePrice) {
                this.resourcePrice = resourcePrice;
            }
        }
    }

    /**
     * Feeds ChildPageItemAdapter's strip, one PageBean per title.
     */
    public static class ChildPageBean {
        private int orderType;
        private List<PageBean> page;

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public List<PageBean> getPage() {
            return page;
        }

        public void setPage(List<PageBean> page) {
            this.page = page;
        }

        /**
         * One page of the strip: channelName is the title shown, and channelId is what a tap
         * reports.
         */
        public static class PageBean {
            private int channelId;
            private String channelName;

            public int getChannelId() {
                return channelId;
            }

            public void setChannelId(int channelId) {
                this.channelId = channelId;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }
        }
    }
}
