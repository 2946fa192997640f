/*
 * Pairs the imported SDK Category with a boolean selection flag; the constructor takes the flag
 * first and the category second, and both can be changed later through setters.
 */
package com.dralelio.drama.model;

import com.ximalaya.ting.android.opensdk.model.category.Category;

public class AlbumCategoryModel {
    public Category category;
    public boolean isChoose;

    public AlbumCategoryModel(boolean isChoose, Category category) {
        this.isChoose = isChoose;
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
