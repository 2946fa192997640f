/*
 * Parcelable album category record: name, icon image URL, id and display order. The Parcel
 * constructor reads the two strings and then the two ints in exactly the order writeToParcel
 * writes them; reordering one side without the other shifts every later field.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

//专辑配置信息
public class CategoryBean implements Parcelable {
    public String categoryName;//专辑分类
    public String imageUrl;//专辑分类图标
    public int id;// 专辑分类id
    /**
     * Only carried here; this class does no sorting by it.
     */
    public int displayOrder;//展示顺序

    public String getCategoryName() {
        return categoryName;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeString(imageUrl);
        dest.writeInt(id);
        dest.writeInt(displayOrder);
    }

    /**
     * No-arg constructor leaves both strings null and both ints zero, for building the bean
     * through its setters.
     */
    public CategoryBean() {
    }

    public CategoryBean(Parcel in) {
        this.categoryName = in.readString();
        this.imageUrl = in.readString();
        this.id = in.readInt();
        this.displayOrder = in.readInt();
    }

    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel source) {
            return new CategoryBean(source);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };
}
