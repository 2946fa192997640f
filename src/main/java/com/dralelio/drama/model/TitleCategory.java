/*
 * Parcelable category record with an integer id, a name and an integer display order, parcelled in
 * that order: id, categoryName, displayOrder.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TitleCategory implements Parcelable {
    public int id;
    public String categoryName;
    public int displayOrder;

    /**
     * Sets only the name; id and displayOrder keep Java's default of 0 until the setters assign
     * them.
     */
    public TitleCategory(String name){
        this.categoryName = name;
    }
    /**
     * Reads int, string, int in the order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    public TitleCategory(Parcel in) {
        id = in.readInt();
        categoryName = in.readString();
        displayOrder = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(categoryName);
        dest.writeInt(displayOrder);
    }

    /**
     * Android looks up CREATOR by this name when unparcelling; it just calls the parcel
     * constructor.
     */
    public static final Creator<TitleCategory> CREATOR = new Creator<TitleCategory>() {
        @Override
        public TitleCategory createFromParcel(Parcel in) {
            return new TitleCategory(in);
        }

        @Override
        public TitleCategory[] newArray(int size) {
            return new TitleCategory[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
