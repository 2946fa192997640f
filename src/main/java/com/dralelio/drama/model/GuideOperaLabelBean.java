/*
 * Holds one category label for display: its id and name, the type it belongs to, an image URL, a
 * display order and a selection flag. Every field is public and also has a getter and setter, so
 * code that writes a field directly and code that calls the setter change the same state.
 */
package com.dralelio.drama.model;

public class GuideOperaLabelBean {
    public Integer id;
    public String categoryName;
    /**
     * This is a primitive int, so an unset type id reads as 0. By contrast, id and displayOrder
     * are Integer and stay null until assigned.
     */
    public int categoryTypeId;
    public String imageUrl;
    public String categoryTypeName;
    public Integer displayOrder;
    public boolean isChoose;

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryTypeId() {
        return categoryTypeId;
    }

    public String getCategoryTypeName() {
        return categoryTypeName;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryTypeId(int categoryTypeId) {
        this.categoryTypeId = categoryTypeId;
    }

    public void setCategoryTypeName(String categoryTypeName) {
        this.categoryTypeName = categoryTypeName;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
