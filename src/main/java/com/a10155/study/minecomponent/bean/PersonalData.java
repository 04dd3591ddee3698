/*
 * Holds a user's profile choices: a sex code plus lists of age options and view-page options, each
 * option carrying an id, a display name and an isChosen flag.
 */
package com.a10155.study.minecomponent.bean;

import java.util.List;

public class PersonalData {
    /**
     * Starts at -1, so an unset sex can be told apart from any code a response or setter supplies;
     * it stays -1 until setUserSex is called.
     */
    private int userSex = -1;

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    /**
     * isChosen : 0
     * ageId : 1
     * ageName : 00后
     */

    private List<AgeBean> age;

    public List<AgeBean> getAge() {
        return age;
    }

    public void setAge(List<AgeBean> age) {
        this.age = age;
    }

    public List<ViewPageBean> getViewPage() {
        return viewPage;
    }

    public void setViewPage(List<ViewPageBean> viewPage) {
        this.viewPage = viewPage;
    }

    /**
     * isChosen : 0
     * viewPageId : 1
     * viewPageName : 历史
     */

    private List<ViewPageBean> viewPage;

    /**
     * One age option; isChosen is kept as an int, matching the numeric flag in the sample data
     * above.
     */
    public static class AgeBean {
        private int isChosen;
        private int ageId;
        private String ageName;

        public int getIsChosen() {
            return isChosen;
        }

        public void setIsChosen(int isChosen) {
            this.isChosen = isChosen;
        }

        public int getAgeId() {
            return ageId;
        }

        public void setAgeId(int ageId) {
            this.ageId = ageId;
        }

        public String getAgeName() {
            return ageName;
        }

        public void setAgeName(String ageName) {
            this.ageName = ageName;
        }
    }

    /**
     * One view-page option, shaped like AgeBean but with its own id and name fields.
     */
    public static class ViewPageBean {
        private int isChosen;
        private int viewPageId;
        private String viewPageName;

        public int getIsChosen() {
            return isChosen;
        }

        public void setIsChosen(int isChosen) {
            this.isChosen = isChosen;
        }

        public int getViewPageId() {
            return viewPageId;
        }

        public void setViewPageId(int viewPageId) {
            this.viewPageId = viewPageId;
        }

        public String getViewPageName() {
            return viewPageName;
        }

        public void setViewPageName(String viewPageName) {
            this.viewPageName = viewPageName;
        }
    }
}
