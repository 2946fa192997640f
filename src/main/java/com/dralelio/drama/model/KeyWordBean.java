/*
 * Holds a list of ordered columns and moves the whole tree across Android Parcels. Each column has
 * a name, a type code, a display order and a list of OperaTitle items. writeToParcel on the outer
 * bean writes the list with writeTypedList, which calls each OrderColumn's writeToParcel in turn.
 * The Parcel constructors read the same data back through the CREATOR objects, so each reader must
 * take values in exactly the order its writer produced them.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KeyWordBean implements Parcelable {
    public List<OrderColumn> orderColumns;

    /**
     * This is the only constructor, and it takes a Parcel. createTypedArrayList reads the count
     * written by writeTypedList and rebuilds each element with OrderColumn.CREATOR; if a null list
     * was written, it gives null back.
     */
    public KeyWordBean(Parcel in) {
        orderColumns = in.createTypedArrayList(OrderColumn.CREATOR);
    }

    /**
     * Parcelable requires a static field named CREATOR; the framework uses it to rebuild the bean
     * and to allocate typed arrays.
     */
    public static final Creator<KeyWordBean> CREATOR = new Creator<KeyWordBean>() {
        @Override
        public KeyWordBean createFromParcel(Parcel in) {
            return new KeyWordBean(in);
        }

        @Override
        public KeyWordBean[] newArray(int size) {
            return new KeyWordBean[size];
        }
    };

    public List<OrderColumn> getOrderColumns() {
        return orderColumns;
    }

    public void setOrderColumns(List<OrderColumn> orderColumns) {
        this.orderColumns = orderColumns;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(orderColumns);
    }

    public static class OrderColumn implements Parcelable{
        //标签内容
        public List<OperaTitle> columnData;

        //排序顺序
        public double columnDisplayOrder;

        public String columnName;

        //标签类型
        public int columnTypeName;


        /**
         * Reads in the same order writeToParcel writes: int, double, string, then the typed list.
         * Swapping any two reads would shift every later value.
         */
        public OrderColumn(Parcel in) {
            columnTypeName = in.readInt();
            columnDisplayOrder = in.readDouble();
            columnName = in.readString();
            columnData = in.createTypedArrayList(OperaTitle.CREATOR);
        }

        public static final Creator<OrderColumn> CREATOR = new Creator<OrderColumn>() {
            @Override
            public OrderColumn createFromParcel(Parcel in) {
                return new OrderColumn(in);
            }

            @Override
            public OrderColumn[] newArray(int size) {
                return new OrderColumn[size];
            }
        };

        public List<OperaTitle> getColumnData() {
            return columnData;
        }

        public double getColumnDisplayOrder() {
            return columnDisplayOrder;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getColumnTypeName() {
            return columnTypeName;
        }

        public void setColumnData(List<OperaTitle> columnData) {
            this.columnData = columnData;
        }

        public void setColumnDisplayOrder(double columnDisplayOrder) {
            this.columnDisplayOrder = columnDisplayOrder;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public void setColumnTypeName(int columnTypeName) {
            this.columnTypeName = columnTypeName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four fields in the order the Parcel constructor reads them; when adding a
         * field, change both methods at the same position.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(columnTypeName);
            parcel.writeDouble(columnDisplayOrder);
            parcel.writeString(columnName);
            parcel.writeTypedList(columnData);
        }
    }
}
