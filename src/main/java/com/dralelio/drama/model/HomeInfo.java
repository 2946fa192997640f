/*
 * Bundles eight content lists and parcels them as a unit: rotation strings, banners, title
 * categories, topics, order columns, artists, episodes and recommended categories. writeToParcel
 * writes the lists in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them in the same order. Each typed list is rebuilt by its element type's CREATOR. The only
 * constructor takes a Parcel. BannerInfo is a separate small Parcelable that pairs an opera id
 * with a banner string.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeInfo implements Parcelable {

    public List<String> rotationList;
    public List<OperaBean> bannerList;
    public List<TitleCategory> categoryList;
    public List<OperaTopic> operaTopicList;
    public List<OrderColumns> orderColumns;
    public List<ArtistInfo> artistList;
    public List<EpisodeBean> episodeList;
    public List<CategoryBean> recommendCategoryList;

    /**
     * The read order must equal the write order in writeToParcel, since a Parcel holds values by
     * position. Reading a list with the wrong CREATOR or out of turn would misread every list
     * after it.
     */
    public HomeInfo(Parcel in) {
        // createStringArrayList pairs with writeStringList, and createTypedArrayList pairs with
        // writeTypedList. A null list written by either comes back as null, not as an empty list.
        rotationList = in.createStringArrayList();
        bannerList = in.createTypedArrayList(OperaBean.CREATOR);
        categoryList = in.createTypedArrayList(TitleCategory.CREATOR);
        operaTopicList = in.createTypedArrayList(OperaTopic.CREATOR);
        orderColumns = in.createTypedArrayList(OrderColumns.CREATOR);
        artistList = in.createTypedArrayList(ArtistInfo.CREATOR);
        episodeList = in.createTypedArrayList(EpisodeBean.CREATOR);
        recommendCategoryList = in.createTypedArrayList(CategoryBean.CREATOR);
    }

    public List<ArtistInfo> getArtistList() {
        return artistList;
    }

    public List<OperaBean> getBannerList() {
        return bannerList;
    }

    public List<TitleCategory> getCategoryList() {
        return categoryList;
    }

    public List<EpisodeBean> getEpisodeList() {
        return episodeList;
    }

    public List<OperaTopic> getOperaTopicList() {
        return operaTopicList;
    }

    public List<OrderColumns> getOrderColumns() {
        return orderColumns;
    }

    public List<CategoryBean> getRecommendCategoryList() {
        return recommendCategoryList;
    }

    public List<String> getRotationList() {
        return rotationList;
    }

    public void setArtistList(List<ArtistInfo> artistList) {
        this.artistList = artistList;
    }

    public void setBannerList(List<OperaBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setCategoryList(List<TitleCategory> categoryList) {
        this.categoryList = categoryList;
    }

    public void setEpisodeList(List<EpisodeBean> episodeList) {
        this.episodeList = episodeList;
    }

    public void setOperaTopicList(List<OperaTopic> operaTopicList) {
        this.operaTopicList = operaTopicList;
    }

    public void setOrderColumns(List<OrderColumns> orderColumns) {
        this.orderColumns = orderColumns;
    }

    public void setRecommendCategoryList(List<CategoryBean> recommendCategoryList) {
        this.recommendCategoryList = recommendCategoryList;
    }

    public void setRotationList(List<String> rotationList) {
        this.rotationList = rotationList;
    }

    /**
     * Writes each list as a count followed by its elements. The typed lists call each element's
     * own writeToParcel, so each element class must also keep its write and read orders matched.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(rotationList);
        dest.writeTypedList(bannerList);
        dest.writeTypedList(categoryList);
        dest.writeTypedList(operaTopicList);
        dest.writeTypedList(orderColumns);
        dest.writeTypedList(artistList);
        dest.writeTypedList(episodeList);
        dest.writeTypedList(recommendCategoryList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers rebuild HomeInfo through this CREATOR, and createFromParcel hands straight to
     * the Parcel constructor.
     */
    public static final Creator<HomeInfo> CREATOR = new Creator<HomeInfo>() {
        @Override
        public HomeInfo createFromParcel(Parcel in) {
            return new HomeInfo(in);
        }

        @Override
        public HomeInfo[] newArray(int size) {
            return new HomeInfo[size];
        }
    };

    /**
     * The no-arg constructor lets code build a BannerInfo directly. The Parcel constructor reads
     * operaId and then operaBanner, the same order in which writeToParcel writes them.
     */
    public static class BannerInfo implements Parcelable {

        public String operaBanner;
        public int operaId;

        public BannerInfo() {
        }

        public BannerInfo(Parcel in) {
            operaId = in.readInt();
            operaBanner = in.readString();
        }

        public String getOperaBanner() {
            return operaBanner;
        }

        public int getOperaId() {
            return operaId;
        }

        public void setOperaBanner(String operaBanner) {
            this.operaBanner = operaBanner;
        }

        public void setOperaId(int operaId) {
            this.operaId = operaId;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The int is written before the string. Swapping these two lines without swapping the
            // reads would make the reader take string data as an int.
            dest.writeInt(operaId);
            dest.writeString(operaBanner);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
            @Override
            public BannerInfo createFromParcel(Parcel in) {
                return new BannerInfo(in);
            }

            @Override
            public BannerInfo[] newArray(int size) {
                return new BannerInfo[size];
            }
        };
    }
}
