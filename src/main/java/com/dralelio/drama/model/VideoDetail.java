/*
 * Describes one video or opera and moves it across Android Parcels. It holds a URL, title, length,
 * size, praise and collection state, category and artist text, a brief, a display order, and four
 * lists of nested items, among them the SelectionBean entries defined here. writeToParcel sets a
 * wire order that differs from the field declaration order, and the Parcel constructor used by
 * CREATOR and readFromParcel both follow that wire order exactly. Each nested list is written with
 * writeTypedList and rebuilt with createTypedArrayList through the element type's CREATOR, so
 * every element type must itself be Parcelable.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoDetail implements Parcelable {

    public String operaUrl;
    public String operaTitle;
    /**
     * allTime is an int and size a long, written with writeInt and writeLong, so both default to 0
     * when unset and can never be null.
     */
    public int allTime;
    public long size;
    public int praised;
    public boolean collected;
    public String categoryName;
    public String artistName;
    public String brief;
    public String praiseMillionTimes;
    public boolean moreOpera;
    public String displayOrder;
    /**
     * Any of the four lists may be null. writeTypedList writes -1 for a null list and
     * createTypedArrayList returns null for it, while an empty list comes back as an empty
     * ArrayList.
     */
    public List<TitleCategory> categoryList;
    public List<ArtistInfo> artistList;
    public List<SelectionBean> selectionList;
    public List<OperaBean> moreOperaList;

    public String getOperaUrl() {
        return operaUrl;
    }

    public void setOperaUrl(String operaUrl) {
        this.operaUrl = operaUrl;
    }

    public String getOperaTitle() {
        return operaTitle;
    }

    public void setOperaTitle(String operaTitle) {
        this.operaTitle = operaTitle;
    }

    public int getAllTime() {
        return allTime;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getPraised() {
        return praised;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getPraiseMillionTimes() {
        return praiseMillionTimes;
    }

    public void setPraiseMillionTimes(String praiseMillionTimes) {
        this.praiseMillionTimes = praiseMillionTimes;
    }

    public boolean isMoreOpera() {
        return moreOpera;
    }

    public void setMoreOpera(boolean moreOpera) {
        this.moreOpera = moreOpera;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public List<TitleCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<TitleCategory> categoryList) {
        this.categoryList = categoryList;
    }

    public List<ArtistInfo> getArtistList() {
        return artistList;
    }

    public void setArtistList(List<ArtistInfo> artistList) {
        this.artistList = artistList;
    }

    public List<SelectionBean> getSelectionList() {
        return selectionList;
    }

    public void setSelectionList(List<SelectionBean> selectionList) {
        this.selectionList = selectionList;
    }

    public List<OperaBean> getMoreOperaList() {
        return moreOperaList;
    }

    public void setMoreOperaList(List<OperaBean> moreOperaList) {
        this.moreOperaList = moreOperaList;
    }

    /**
     * Parcel uses createFromParcel to rebuild a VideoDetail through the Parcel constructor, and
     * newArray to allocate arrays of the given size.
     */
    public static final Parcelable.Creator<VideoDetail> CREATOR = new Parcelable.Creator<VideoDetail>() {
        public VideoDetail createFromParcel(Parcel source) {
            return new VideoDetail(source);
        }

        public VideoDetail[] newArray(int size) {
            return new VideoDetail[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Wire order is operaUrl, operaTitle, allTime, brief, displayOrder, categoryName, artistName,
     * size, the four lists, moreOpera, praiseMillionTimes, praised, collected. Both readers must
     * match this order, not the declaration order above.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.operaUrl);
        dest.writeString(this.operaTitle);
        dest.writeInt(this.allTime);
        dest.writeString(this.brief);
        dest.writeString(this.displayOrder);
        dest.writeString(this.categoryName);
        dest.writeString(this.artistName);
        dest.writeLong(this.size);
        dest.writeTypedList(this.categoryList);
        dest.writeTypedList(this.artistList);
        dest.writeTypedList(this.selectionList);
        dest.writeTypedList(this.moreOperaList);
        // Booleans are packed as one byte, 1 for true and 0 for false, and the readers turn any
        // non-zero byte back into true.
        dest.writeByte((byte) (this.moreOpera ? 1 : 0));
        dest.writeString(this.praiseMillionTimes);
        dest.writeInt(this.praised);
        dest.writeByte((byte) (this.collected ? 1 : 0));
    }

    /**
     * The no-arg constructor leaves strings and lists null, numbers at 0 and flags false.
     */
    public VideoDetail() {
    }

    /**
     * Refills this instance with the same reads as the Parcel constructor; both must stay in step
     * with writeToParcel. One misplaced read shifts every later value: reading size before
     * artistName, for instance, would take string bytes as the long.
     */
    public void readFromParcel(Parcel in) {
        this.operaUrl = in.readString();
        this.operaTitle = in.readString();
        this.allTime = in.readInt();
        this.brief = in.readString();
        this.displayOrder = in.readString();
        this.categoryName = in.readString();
        this.artistName = in.readString();
        this.size = in.readLong();
        // Each call builds its items with the element class's CREATOR, so the lists must be read
        // in their written order: category, artist, selection, more opera.
        this.categoryList = in.createTypedArrayList(TitleCategory.CREATOR);
        this.artistList = in.createTypedArrayList(ArtistInfo.CREATOR);
        this.selectionList = in.createTypedArrayList(SelectionBean.CREATOR);
        this.moreOperaList = in.createTypedArrayList(OperaBean.CREATOR);
        this.moreOpera = in.readByte() != 0;
        this.praiseMillionTimes = in.readString();
        this.praised = in.readInt();
        this.collected = in.readByte() != 0;
    }

    /**
     * Invoked by CREATOR.createFromParcel; its body mirrors readFromParcel read for read.
     */
    public VideoDetail(Parcel in) {
        this.operaUrl = in.readString();
        this.operaTitle = in.readString();
        this.allTime = in.readInt();
        this.brief = in.readString();
        this.displayOrder = in.readString();
        this.categoryName = in.readString();
        this.artistName = in.readString();
        this.size = in.readLong();
        this.categoryList = in.createTypedArrayList(TitleCategory.CREATOR);
        this.artistList = in.createTypedArrayList(ArtistInfo.CREATOR);
        this.selectionList = in.createTypedArrayList(SelectionBean.CREATOR);
        this.moreOperaList = in.createTypedArrayList(OperaBean.CREATOR);
        this.moreOpera = in.readByte() != 0;
        this.praiseMillionTimes = in.readString();
        this.praised = in.readInt();
        this.collected = in.readByte() != 0;
    }

    /**
     * A selectable entry with an int id, title, surface-plot text and URL, parcelled on its own so
     * that VideoDetail can carry a typed list of them.
     */
    public static class SelectionBean implements Parcelable {
        public int id;
        public String operaTitle;
        public String operaSurfacePlot;
        public String operaUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOperaTitle() {
            return operaTitle;
        }

        public void setOperaTitle(String operaTitle) {
            this.operaTitle = operaTitle;
        }

        public String getOperaSurfacePlot() {
            return operaSurfacePlot;
        }

        public void setOperaSurfacePlot(String operaSurfacePlot) {
            this.operaSurfacePlot = operaSurfacePlot;
        }

        public String getOperaUrl() {
            return operaUrl;
        }

        public void setOperaUrl(String operaUrl) {
            this.operaUrl = operaUrl;
        }

        /**
         * VideoDetail passes this to createTypedArrayList to rebuild each selectionList element.
         */
        public static final Creator<SelectionBean> CREATOR = new Creator<SelectionBean>() {
            public SelectionBean createFromParcel(Parcel source) {
                return new SelectionBean(source);
            }

            public SelectionBean[] newArray(int size) {
                return new SelectionBean[size];
            }
        };

        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, operaTitle, operaSurfacePlot and operaUrl in that order, which the Parcel
         * constructor reads back the same way.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.operaTitle);
            dest.writeString(this.operaSurfacePlot);
            dest.writeString(this.operaUrl);
        }

        /**
         * This is the only constructor declared, so Java gives SelectionBean no no-arg constructor
         * and instances here come from a Parcel.
         */
        public SelectionBean(Parcel in) {
            this.id = in.readInt();
            this.operaTitle = in.readString();
            this.operaSurfacePlot = in.readString();
            this.operaUrl = in.readString();
        }
    }
}
