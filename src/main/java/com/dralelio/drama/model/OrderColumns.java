/*
 * Parcelable description of one display column: its type name, its display order, its name, a list
 * of OperaBean entries and an integer flag for a more button. Its only constructor takes a Parcel,
 * so instances come from unparcelling, and their values change afterwards through the public
 * fields or the setters.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderColumns implements Parcelable {

    public String columnTypeName;
    public int columnDisplayOrder;
    public String columnName;
    public List<OperaBean> operaList;
    public int moreButton;

    /**
     * The read order (string, int, string, typed list, int) must match writeToParcel exactly.
     */
    public OrderColumns(Parcel in) {
        columnTypeName = in.readString();
        columnDisplayOrder = in.readInt();
        columnName = in.readString();
        // The list elements are rebuilt with OperaBean.CREATOR; a null list written by
        // writeTypedList comes back as null.
        operaList = in.createTypedArrayList(OperaBean.CREATOR);
        moreButton = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(columnTypeName);
        dest.writeInt(columnDisplayOrder);
        dest.writeString(columnName);
        dest.writeTypedList(operaList);
        dest.writeInt(moreButton);
    }

    public static final Creator<OrderColumns> CREATOR = new Creator<OrderColumns>() {
        @Override
        public OrderColumns createFromParcel(Parcel in) {
            return new OrderColumns(in);
        }

        @Override
        public OrderColumns[] newArray(int size) {
            return new OrderColumns[size];
        }
    };

    public String getColumnTypeName() {
        return columnTypeName;
    }

    public void setColumnTypeName(String columnTypeName) {
        this.columnTypeName = columnTypeName;
    }

    public int getColumnDisplayOrder() {
        return columnDisplayOrder;
    }

    public void setColumnDisplayOrder(int columnDisplayOrder) {
        this.columnDisplayOrder = columnDisplayOrder;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public List<OperaBean> getOperaList() {
        return operaList;
    }

    public void setOperaList(List<OperaBean> operaList) {
        this.operaList = operaList;
    }

    public int getMoreButton() {
        return moreButton;
    }

    /**
     * True only when moreButton is exactly 1. The values 0, 2 and any negative value all give
     * false, so setMoreButton(2) hides the button as far as this check goes.
     */
    public boolean showMoreButton(){
        return moreButton==1;
    }
    public void setMoreButton(int moreButton) {
        this.moreButton = moreButton;
    }

}
