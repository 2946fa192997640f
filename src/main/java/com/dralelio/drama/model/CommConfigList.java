/*
 * Parcelable bundle of three ad rule lists: weights and page settings, both held as CommConfig,
 * and clear-ad rules held as ClearAdCommConfig. The lists go into the Parcel in the order weights,
 * page settings, clear-ad rules, and are read back in that same order.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommConfigList implements Parcelable {
    /*
    * 广告权重
    * */
    public List<CommConfig> adWeightList;
    /*
    * 页面广告配置
    * */
    public List<CommConfig> pageConfigList;

    /**
     * Each element is parcelled with ClearAdCommConfig's own layout of six ints and a flag byte.
     */
    public List<ClearAdCommConfig> clearAdRuleList;

    /**
     * The first two lists share one CREATOR, so swapping their order on one side alone would not
     * fail but would exchange weights and page settings; each list written as null comes back as
     * null.
     */
    public CommConfigList(Parcel in) {
        adWeightList = in.createTypedArrayList(CommConfig.CREATOR);
        pageConfigList = in.createTypedArrayList(CommConfig.CREATOR);
        clearAdRuleList = in.createTypedArrayList((ClearAdCommConfig.CREATOR));
    }

    public List<CommConfig> getAdWeightList() {
        return adWeightList;
    }

    public List<ClearAdCommConfig> getClearAdRuleList() {
        return clearAdRuleList;
    }

    public List<CommConfig> getPageConfigList() {
        return pageConfigList;
    }

    public void setAdWeightList(List<CommConfig> adWeightList) {
        this.adWeightList = adWeightList;
    }

    public void setClearAdRuleList(List<ClearAdCommConfig> clearAdRuleList) {
        this.clearAdRuleList = clearAdRuleList;
    }

    public void setPageConfigList(List<CommConfig> pageConfigList) {
        this.pageConfigList = pageConfigList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(adWeightList);
        dest.writeTypedList(pageConfigList);
        dest.writeTypedList(clearAdRuleList);
    }

    public static final Creator<CommConfigList> CREATOR = new Creator<CommConfigList>() {
        @Override
        public CommConfigList createFromParcel(Parcel in) {
            return new CommConfigList(in);
        }

        @Override
        public CommConfigList[] newArray(int size) {
            return new CommConfigList[size];
        }
    };
}
