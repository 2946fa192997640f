/*
 * Parcelable wrapper around a list of OperaTopic objects, so the whole list can be passed as one
 * parcel.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OperaTopicList implements Parcelable{

    public List<OperaTopic> operaTopicList;
    public OperaTopicList() { }

    public List<OperaTopic> getOperaTopicList() {
        return operaTopicList;
    }

    public void setOperaTopicList(List<OperaTopic> operaTopicList) {
        this.operaTopicList = operaTopicList;
    }
    /**
     * createTypedArrayList rebuilds each element with OperaTopic.CREATOR, and it returns null when
     * writeTypedList wrote a null list.
     */
    public OperaTopicList(Parcel in) {
        operaTopicList = in.createTypedArrayList(OperaTopic.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written through its own writeToParcel. The list is the only content, so
        // the constructor reads just this one entry.
        dest.writeTypedList(operaTopicList);
    }

    public static final Creator<OperaTopicList> CREATOR = new Creator<OperaTopicList>() {
        @Override
        public OperaTopicList createFromParcel(Parcel in) {
            return new OperaTopicList(in);
        }

        @Override
        public OperaTopicList[] newArray(int size) {
            return new OperaTopicList[size];
        }
    };
}
