/*
 * Plain holder for one menu entry: a title, an optional image as a nullable Integer, a
 * description, and flags for selection, visibility, a switch and its state, and new-version info.
 * Each overloaded constructor fills a different subset of fields and leaves the rest at Java
 * defaults (0, false or null). So the constructor chosen decides which flags start true and which
 * values stay null.
 */
package com.dralelio.drama.model;

public class MenuBean {
    public int id;
    public String title;
    public boolean isChoose;
    /**
     * Boxed so it can be null. The constructors that take no image leave it null, and unboxing a
     * null Integer to int throws a NullPointerException.
     */
    public Integer image;
    public boolean isShow;
    public String dec;
    public boolean isSwitch;
    public boolean switchStatus;
    public boolean isNewVer; //是否是新版本更新信息

    public String getDec() {
        return dec;
    }

    public int getId() {
        return id;
    }

    public Integer getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public boolean isNewVer() {
        return isNewVer;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(Integer image) {
        this.image = image;
    }

    public void setNewVer(boolean newVer) {
        isNewVer = newVer;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves image and dec null and every other flag false. For example, new MenuBean("A", true)
     * gives isChoose true, isShow false and id 0.
     */
    public MenuBean(String title, boolean isChoose) {
        this.title = title;
        this.isChoose = isChoose;
    }

    public MenuBean(String title, Integer image, boolean isShow, String dec) {
        this.title = title;
        this.image = image;
        this.isShow = isShow;
        this.dec = dec;
    }

    public MenuBean(String title, Integer image, boolean isShow) {
        this.title = title;
        this.image = image;
        this.isShow = isShow;
    }

    /**
     * This is the only constructor that sets isSwitch and switchStatus. The two are stored
     * separately, so an entry can carry a switch state even when isSwitch is false.
     */
    public MenuBean(String title, Integer image, boolean isShow, boolean isSwitch, boolean switchStatus) {
        this.title = title;
        this.image = image;
        this.isShow = isShow;
        this.isSwitch = isSwitch;
        this.switchStatus = switchStatus;
    }


    public MenuBean(String title, Integer image, boolean isShow, String dec, boolean isNewVer) {
        this.title = title;
        this.image = image;
        this.isShow = isShow;
        this.dec = dec;
        this.isNewVer = isNewVer;
    }

    public MenuBean(int id, String title, boolean isChoose) {
        this.id = id;
        this.title = title;
        this.isChoose = isChoose;
    }
}
