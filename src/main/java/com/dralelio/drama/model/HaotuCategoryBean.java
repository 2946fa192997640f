/*
 * Describes one category tab: cover image, tab id and name, group, type, sort value, superscript
 * style and video source, plus a default-tab setting. Fields are public, with matching accessors
 * that read and write them unchanged.
 */
package com.dralelio.drama.model;

public class HaotuCategoryBean {

    public String coverUrl;
    /**
     * Held as an int rather than a boolean, so the accessors pass through whatever number was
     * stored. It is 0 when never set.
     */
    public int enableDefaultTab;
    public String id;
    /**
     * Kept as text like id, not as a number, so any numeric ordering by it needs a parse first,
     * and an unset value is null rather than 0.
     */
    public String sort;
    public String superscriptStyle;
    public String tabGroup;
    /**
     * Unlike the String id above, tabId is a primitive int and defaults to 0.
     */
    public int tabId;
    public String tabName;
    public String type;
    public String videoSource;

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getEnableDefaultTab() {
        return enableDefaultTab;
    }

    public String getId() {
        return id;
    }

    public String getSort() {
        return sort;
    }

    public String getSuperscriptStyle() {
        return superscriptStyle;
    }

    public String getTabGroup() {
        return tabGroup;
    }

    public int getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public String getType() {
        return type;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEnableDefaultTab(int enableDefaultTab) {
        this.enableDefaultTab = enableDefaultTab;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSuperscriptStyle(String superscriptStyle) {
        this.superscriptStyle = superscriptStyle;
    }

    public void setTabGroup(String tabGroup) {
        this.tabGroup = tabGroup;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }
}
