/*
 * Parcelable holder for a list of CategoryBean, written with writeTypedList and rebuilt through
 * CategoryBean.CREATOR, so each element's own field order governs its part of the stream.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//专辑配置信息
public class CategoryList implements Parcelable {
    public List<CategoryBean> categoryList;

    public List<CategoryBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryBean> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Reads the list only; a list written as null on the other side is restored as null, not as an
     * empty list.
     */
    public CategoryList(Parcel in) {
        categoryList = in.createTypedArrayList(CategoryBean.CREATOR);
    }

    public static final Creator<CategoryList> CREATOR = new Creator<CategoryList>() {
        @Override
        public CategoryList createFromParcel(Parcel in) {
            return new CategoryList(in);
        }

        @Override
        public CategoryList[] newArray(int size) {
            return new CategoryList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(categoryList);
    }
}
