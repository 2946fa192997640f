/*
 * Holds the ad configuration and lets it cross Android component boundaries as a Parcelable.
 * ADBean wraps one DetailBean with a status, a status text and an update time. DetailBean is the
 * payload type of AdApi.requestAd and carries the per-placement settings plus two lists:
 * MultiAdsBean entries and CommonSwitchBean switch entries. Each class writes its fields to a
 * Parcel in a fixed order and rebuilds itself with a Parcel constructor that reads them back in
 * exactly that order; its CREATOR hands that constructor to the framework. Nested beans are
 * written through their own writeToParcel, so one ADBean flattens into a single linear stream.
 */
package com.eldatix.adlib.ad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Envelope around one DetailBean plus the status fields; its getters and setters only read and
 * assign the public fields, with no checks or derived values.
 */
public class ADBean implements Parcelable{

    /**
     * May be null: writeParcelable writes a null marker for it and readParcelable in the Parcel
     * constructor returns null, so null survives a round trip.
     */
    public DetailBean detail;
    public String UpdateTime;
    public String statusText;
    public int status;

    public DetailBean getDetail() {
        return detail;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setUpdateTime(String updateTime) {
        // The parameter differs from the field only in letter case, so this assignment reaches the
        // field without this.
        UpdateTime = updateTime;
    }

    /**
     * Zero means no file descriptors go into the Parcel, which also holds for the nested beans,
     * since they write only ints, strings and typed lists.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The layout is detail, UpdateTime, statusText, status; ADBean(Parcel) reads the same four
     * slots in the same order, and changing one side without the other shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the bean's own data, so the reading side
        // must be able to load DetailBean by that name.
        dest.writeParcelable(this.detail, flags);
        dest.writeString(this.UpdateTime);
        dest.writeString(this.statusText);
        dest.writeInt(this.status);
    }

    /**
     * Leaves detail and the strings null and status zero until setters or direct field writes fill
     * them.
     */
    public ADBean() {
    }

    /**
     * Reached through CREATOR.createFromParcel; it assumes the Parcel is positioned at the start
     * of a record written by writeToParcel above.
     */
    public ADBean(Parcel in) {
        // DetailBean's own class loader is passed because the framework loader, used when none is
        // given, cannot resolve app classes, and readParcelable would then throw instead of
        // returning the bean.
        this.detail = in.readParcelable(DetailBean.class.getClassLoader());
        this.UpdateTime = in.readString();
        this.statusText = in.readString();
        this.status = in.readInt();
    }

    /**
     * The framework finds this field by the name CREATOR through reflection, so it must stay
     * public and static and keep that name.
     */
    public static final Parcelable.Creator<ADBean> CREATOR = new Parcelable.Creator<ADBean>() {
        @Override
        public ADBean createFromParcel(Parcel source) {
            return new ADBean(source);
        }

        @Override
        public ADBean[] newArray(int size) {
            // Only allocates the array; every slot starts null and is filled when the Parcel reads
            // an array of ADBean.
            return new ADBean[size];
        }
    };

    /**
     * Per-placement ad settings. Every field is public and also has a plain getter and setter with
     * no checks, so counts and flags such as isTimeCtrl or IsMultiAds are kept exactly as
     * received. The only state set purely on the client side is isInfo.
     */
    public static class DetailBean implements Parcelable {

        public int adType;
        public String adsCode;
        public String adsId;
        public String adsImg;
        public int displayCount;
        public String title;
        public String remark;
        public int resource;
        public String packName;
        public int id;
        public String adName;
        public String adsDetail;
        public int nowtime;
        //相关APP包名
        public String apkPackNames;
        //下载时自定义下载详情
        public String downloadDetail;
        public int browserType;
        public String webUrl;
        //下载网址
        public String detailUrl;
        public String source;
        public int AdCount;
        public int displayMode;
        public int isPreload;
        public String timestamp;
        public String btnName;
        //样式模板，主要用在模板渲染，0代表原始尺寸，1代表大图尺寸
        public int bdStyle;
        public int linkType;
        public int IsExceptionTimeSwitch;
        public int IsAdIcon;
        public int freemins;
        //开屏本地闲置时间
        public int intervalTime;
        public int ClickReload;
        public String resetCycle;
        public int RemindType;
        public String ClassCode;
        public int TotalDisplayCount;

        //是否自有广告
        public int IsSelfAd;
        //最小视频时长
        public String minVideoTime;
        //最大视频时长
        public String maxVideoTime;

        public int IsEnableN;
        public int nCount;

        public int IsTotalDisplayCount;
        //-----------------时间管控---------------//
        public int isTimeCtrl;//时间管控，0不开启，1开启
        /**
         * Start and end of the controlled window are plain strings; this class never parses or
         * compares them, so their format is fixed by whatever code reads them.
         */
        public String ctrlStartTime;
        public String ctrlEndTime;

        /**
         * Not part of the Parcel layout: neither writeToParcel nor DetailBean(Parcel) touches it,
         * so a copy rebuilt from a Parcel always has it false, whatever the sender held.
         */
        public boolean isInfo; // 用于区分是什么地方调用的是否是详情，

        //相关广告参数
        public List<CommonSwitchBean> commonSwitch;
        //信息流-------多广告
        public int IsMultiAds;//是否是多广告，0否1是
        /**
         * Sits between IsMultiAds and isTimeCtrl in the Parcel. A list of two entries is written
         * as the count 2, then, for each entry, a presence marker and its seven values in
         * MultiAdsBean order.
         */
        public List<MultiAdsBean> MultiAdsList;


        public int getAdCount() {
            return AdCount;
        }

        public String getAdName() {
            return adName;
        }

        public int getAdType() {
            return adType;
        }

        public String getAdsCode() {
            return adsCode;
        }

        public String getAdsDetail() {
            return adsDetail;
        }

        public String getAdsId() {
            return adsId;
        }

        public String getAdsImg() {
            return adsImg;
        }

        public String getApkPackNames() {
            return apkPackNames;
        }

        public int getBdStyle() {
            return bdStyle;
        }

        public int getBrowserType() {
            return browserType;
        }

        public String getBtnName() {
            return btnName;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public int getClickReload() {
            return ClickReload;
        }

        public List<CommonSwitchBean> getCommonSwitch() {
            return commonSwitch;
        }

        public String getCtrlEndTime() {
            return ctrlEndTime;
        }

        public String getCtrlStartTime() {
            return ctrlStartTime;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public int getDisplayCount() {
            return displayCount;
        }

        public int getDisplayMode() {
            return displayMode;
        }

        public String getDownloadDetail() {
            return downloadDetail;
        }

        public int getFreemins() {
            return freemins;
        }

        public int getId() {
            return id;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public int getIsAdIcon() {
            return IsAdIcon;
        }

        public int getIsEnableN() {
            return IsEnableN;
        }

        public int getIsExceptionTimeSwitch() {
            return IsExceptionTimeSwitch;
        }

        public int getIsMultiAds() {
            return IsMultiAds;
        }

        public int getIsPreload() {
            return isPreload;
        }

        public int getIsSelfAd() {
            return IsSelfAd;
        }

        public int getIsTimeCtrl() {
            return isTimeCtrl;
        }

        public int getIsTotalDisplayCount() {
            return IsTotalDisplayCount;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getMaxVideoTime() {
            return maxVideoTime;
        }

        public String getMinVideoTime() {
            return minVideoTime;
        }

        public List<MultiAdsBean> getMultiAdsList() {
            return MultiAdsList;
        }

        /**
         * The accessor names spell the field with a capital N, so JavaBeans introspection sees the
         * property as NCount rather than nCount.
         */
        public int getNCount() {
            return nCount;
        }

        public int getNowtime() {
            return nowtime;
        }

        public String getPackName() {
            return packName;
        }

        public String getRemark() {
            return remark;
        }

        public int getRemindType() {
            return RemindType;
        }

        public String getResetCycle() {
            return resetCycle;
        }

        public int getResource() {
            return resource;
        }

        public String getSource() {
            return source;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalDisplayCount() {
            return TotalDisplayCount;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setAdCount(int adCount) {
            AdCount = adCount;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setAdsCode(String adsCode) {
            this.adsCode = adsCode;
        }

        public void setAdsDetail(String adsDetail) {
            this.adsDetail = adsDetail;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public void setAdsImg(String adsImg) {
            this.adsImg = adsImg;
        }

        public void setApkPackNames(String apkPackNames) {
            this.apkPackNames = apkPackNames;
        }

        public void setBdStyle(int bdStyle) {
            this.bdStyle = bdStyle;
        }

        public void setBrowserType(int browserType) {
            this.browserType = browserType;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public void setClassCode(String classCode) {
            ClassCode = classCode;
        }

        public void setClickReload(int clickReload) {
            ClickReload = clickReload;
        }

        public void setCommonSwitch(List<CommonSwitchBean> commonSwitch) {
            this.commonSwitch = commonSwitch;
        }

        public void setCtrlEndTime(String ctrlEndTime) {
            this.ctrlEndTime = ctrlEndTime;
        }

        public void setCtrlStartTime(String ctrlStartTime) {
            this.ctrlStartTime = ctrlStartTime;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public void setDisplayCount(int displayCount) {
            this.displayCount = displayCount;
        }

        public void setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
        }

        public void setDownloadDetail(String downloadDetail) {
            this.downloadDetail = downloadDetail;
        }

        public void setFreemins(int freemins) {
            this.freemins = freemins;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInfo(boolean info) {
            isInfo = info;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setIsAdIcon(int isAdIcon) {
            IsAdIcon = isAdIcon;
        }

        public void setIsEnableN(int isEnableN) {
            IsEnableN = isEnableN;
        }

        public void setIsExceptionTimeSwitch(int isExceptionTimeSwitch) {
            IsExceptionTimeSwitch = isExceptionTimeSwitch;
        }

        public void setIsMultiAds(int isMultiAds) {
            IsMultiAds = isMultiAds;
        }

        public void setIsPreload(int isPreload) {
            this.isPreload = isPreload;
        }

        public void setIsSelfAd(int isSelfAd) {
            IsSelfAd = isSelfAd;
        }

        public void setIsTimeCtrl(int isTimeCtrl) {
            this.isTimeCtrl = isTimeCtrl;
        }

        public void setIsTotalDisplayCount(int isTotalDisplayCount) {
            IsTotalDisplayCount = isTotalDisplayCount;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public void setMaxVideoTime(String maxVideoTime) {
            this.maxVideoTime = maxVideoTime;
        }

        public void setMinVideoTime(String minVideoTime) {
            this.minVideoTime = minVideoTime;
        }

        /**
         * Stores the caller's list reference without copying it, so later changes to that list
         * show up in the bean.
         */
        public void setMultiAdsList(List<MultiAdsBean> multiAdsList) {
            MultiAdsList = multiAdsList;
        }

        public void setNCount(int nCount) {
            this.nCount = nCount;
        }

        public void setNowtime(int nowtime) {
            this.nowtime = nowtime;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRemindType(int remindType) {
            RemindType = remindType;
        }

        public void setResetCycle(String resetCycle) {
            this.resetCycle = resetCycle;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalDisplayCount(int totalDisplayCount) {
            TotalDisplayCount = totalDisplayCount;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public boolean isInfo() {
            return isInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * The order here follows neither declaration nor name; it is the wire layout that
         * DetailBean(Parcel) mirrors slot by slot. A new field must be written and read at the
         * same position on both sides. For example, an int written after id with no matching read
         * would be taken as adsId, and everything after it would be misread.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.adsId);
            dest.writeString(this.adName);
            dest.writeString(this.adsCode);
            dest.writeInt(this.adType);
            dest.writeInt(this.bdStyle);
            dest.writeInt(this.displayMode);
            dest.writeInt(this.displayCount);
            dest.writeString(this.title);
            dest.writeString(this.remark);
            dest.writeInt(this.resource);
            dest.writeString(this.timestamp);
            dest.writeString(this.apkPackNames);
            dest.writeString(this.packName);
            dest.writeString(this.downloadDetail);
            dest.writeString(this.detailUrl);
            dest.writeString(this.source);
            dest.writeInt(this.linkType);
            dest.writeString(this.webUrl);
            dest.writeInt(this.browserType);
            dest.writeString(this.adsImg);
            dest.writeString(this.btnName);
            dest.writeInt(this.IsExceptionTimeSwitch);
            dest.writeString(this.adsDetail);
            dest.writeInt(this.IsAdIcon);
            dest.writeInt(this.isPreload);
            dest.writeInt(this.nowtime);
            dest.writeInt(this.freemins);
            dest.writeInt(this.AdCount);
            dest.writeString(this.ClassCode);
            dest.writeInt(this.intervalTime);
            dest.writeInt(this.ClickReload);
            dest.writeInt(this.IsTotalDisplayCount);
            dest.writeInt(this.TotalDisplayCount);
            dest.writeInt(this.IsSelfAd);
            dest.writeInt(this.IsMultiAds);
            // A typed list writes its own length, so the ints and strings that follow stay aligned
            // whatever the list size.
            dest.writeTypedList(this.MultiAdsList);
            dest.writeInt(this.isTimeCtrl);
            dest.writeString(this.ctrlStartTime);
            dest.writeString(this.ctrlEndTime);
            dest.writeInt(this.IsEnableN);
            dest.writeInt(this.nCount);
            dest.writeString(this.minVideoTime);
            dest.writeString(this.maxVideoTime);
            dest.writeString(this.resetCycle);
            dest.writeInt(this.RemindType);
            dest.writeTypedList(this.commonSwitch);
        }

        /**
         * Used when beans are built field by field; lists stay null until set, numbers start at
         * zero and isInfo starts false.
         */
        public DetailBean() {
        }

        /**
         * Each read pairs with the write at the same position in writeToParcel, and the read type
         * must match: readInt for writeInt, readString for writeString.
         */
        public DetailBean(Parcel in) {
            this.id = in.readInt();
            this.adsId = in.readString();
            this.adName = in.readString();
            this.adsCode = in.readString();
            this.adType = in.readInt();
            this.bdStyle = in.readInt();
            this.displayMode = in.readInt();
            this.displayCount = in.readInt();
            this.title = in.readString();
            this.remark = in.readString();
            this.resource = in.readInt();
            this.timestamp = in.readString();
            this.apkPackNames = in.readString();
            this.packName = in.readString();
            this.downloadDetail = in.readString();
            this.detailUrl = in.readString();
            this.source = in.readString();
            this.linkType = in.readInt();
            this.webUrl = in.readString();
            this.browserType = in.readInt();
            this.adsImg = in.readString();
            this.btnName = in.readString();
            this.IsExceptionTimeSwitch = in.readInt();
            this.adsDetail = in.readString();
            this.IsAdIcon = in.readInt();
            this.isPreload = in.readInt();
            this.nowtime = in.readInt();
            this.freemins = in.readInt();
            this.AdCount = in.readInt();
            this.ClassCode = in.readString();
            this.intervalTime = in.readInt();
            this.ClickReload = in.readInt();
            this.IsTotalDisplayCount = in.readInt();
            this.TotalDisplayCount = in.readInt();
            this.IsSelfAd = in.readInt();
            this.IsMultiAds = in.readInt();
            // createTypedArrayList builds each present entry with MultiAdsBean.CREATOR and adds
            // null for an absent one; a count of -1, written for a null list, yields null instead
            // of a list.
            this.MultiAdsList = in.createTypedArrayList(MultiAdsBean.CREATOR);
            this.isTimeCtrl = in.readInt();
            this.ctrlStartTime = in.readString();
            this.ctrlEndTime = in.readString();
            this.IsEnableN = in.readInt();
            this.nCount = in.readInt();
            this.minVideoTime = in.readString();
            this.maxVideoTime = in.readString();
            this.resetCycle = in.readString();
            this.RemindType = in.readInt();
            // Final read. If commonSwitch was null on the sending side it is null here too, while
            // an empty list comes back as an empty ArrayList, so code that iterates it must handle
            // null.
            this.commonSwitch = in.createTypedArrayList(CommonSwitchBean.CREATOR);
        }

        /**
         * Besides the framework's reflective lookup, readParcelable in ADBean reaches this creator
         * through the class name that writeParcelable stored.
         */
        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel source) {
                return new DetailBean(source);
            }

            @Override
            public DetailBean[] newArray(int size) {
                return new DetailBean[size];
            }
        };

        /**
         * One candidate ad in MultiAdsList; its fields and its Parcel layout share the same order,
         * from appId through blankRatio.
         */
        public static class MultiAdsBean implements Parcelable {

            public String appId;       //appId
            public String adsId;       //多广告id
            public int resource;       //资源类型
            public int adType;         //广告类型
            public int level;          //优先级
            public int isLast;         //是否为兜底广告
            //预留字段
            public String blankRatio;  //空白比例




            public int getAdType() {
                return adType;
            }

            public String getAdsId() {
                return adsId;
            }

            public String getAppId() {
                return appId;
            }

            public String getBlankRatio() {
                return blankRatio;
            }

            public int getIsLast() {
                return isLast;
            }

            public int getLevel() {
                return level;
            }

            public int getResource() {
                return resource;
            }

            public void setAdType(int adType) {
                this.adType = adType;
            }

            public void setAdsId(String adsId) {
                this.adsId = adsId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setBlankRatio(String blankRatio) {
                this.blankRatio = blankRatio;
            }

            public void setIsLast(int isLast) {
                this.isLast = isLast;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setResource(int resource) {
                this.resource = resource;
            }


            @Override
            public int describeContents() {
                return 0;
            }


            /**
             * Writes the seven values in declaration order, and the Parcel constructor below reads
             * them back in that same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.appId);
                dest.writeString(this.adsId);
                dest.writeInt(this.resource);
                dest.writeInt(this.adType);
                dest.writeInt(this.level);
                dest.writeInt(this.isLast);
                dest.writeString(this.blankRatio);
            }

            public MultiAdsBean() {
            }

            /**
             * Mirrors writeToParcel: two strings, four ints, then one string.
             */
            public MultiAdsBean(Parcel in) {
                this.appId = in.readString();
                this.adsId = in.readString();
                this.resource = in.readInt();
                this.adType = in.readInt();
                this.level = in.readInt();
                this.isLast = in.readInt();
                this.blankRatio = in.readString();
            }

            /**
             * Passed to createTypedArrayList when DetailBean reads MultiAdsList.
             */
            public static final Creator<MultiAdsBean> CREATOR = new Creator<MultiAdsBean>() {
                @Override
                public MultiAdsBean createFromParcel(Parcel source) {
                    return new MultiAdsBean(source);
                }

                @Override
                public MultiAdsBean[] newArray(int size) {
                    return new MultiAdsBean[size];
                }
            };
        }

        /**
         * One entry of DetailBean.commonSwitch. Its Parcel order starts with switchName and ends
         * with freemins, which differs from the field declaration order, so any edit must follow
         * writeToParcel rather than the field list.
         */
        public static class CommonSwitchBean implements Parcelable {

            public String adsId;
            public String appId;
            public String channel;
            public int freemins;
            public int nowtime;
            public int sort;
            public int status;
            public String switchCode;
            public String switchName;
            public String verName;

            public String getAdsId() {
                return adsId;
            }

            public String getAppId() {
                return appId;
            }

            public String getChannel() {
                return channel;
            }

            public int getFreemins() {
                return freemins;
            }

            public int getNowtime() {
                return nowtime;
            }

            public int getSort() {
                return sort;
            }

            public int getStatus() {
                return status;
            }

            public String getSwitchCode() {
                return switchCode;
            }

            public String getSwitchName() {
                return switchName;
            }

            public String getVerName() {
                return verName;
            }

            public void setAdsId(String adsId) {
                this.adsId = adsId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setFreemins(int freemins) {
                this.freemins = freemins;
            }

            public void setNowtime(int nowtime) {
                this.nowtime = nowtime;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSwitchCode(String switchCode) {
                this.switchCode = switchCode;
            }

            public void setSwitchName(String switchName) {
                this.switchName = switchName;
            }

            public void setVerName(String verName) {
                this.verName = verName;
            }

            @Override
            public int describeContents() {
                return 0;
            }


            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.switchName);
                dest.writeString(this.switchCode);
                dest.writeString(this.appId);
                dest.writeString(this.adsId);
                dest.writeString(this.verName);
                dest.writeInt(this.sort);
                dest.writeString(this.channel);
                dest.writeInt(this.status);
                dest.writeInt(this.nowtime);
                dest.writeInt(this.freemins);
            }

            public CommonSwitchBean() {
            }

            /**
             * Reads five strings (switchName to verName), then sort, channel, status, nowtime and
             * freemins. channel is a string between ints, so a misplaced read here fails on type
             * as well as on value.
             */
            public CommonSwitchBean(Parcel in) {
                this.switchName = in.readString();
                this.switchCode = in.readString();
                this.appId = in.readString();
                this.adsId = in.readString();
                this.verName = in.readString();
                this.sort = in.readInt();
                this.channel = in.readString();
                this.status = in.readInt();
                this.nowtime = in.readInt();
                this.freemins = in.readInt();
            }

            /**
             * Used by createTypedArrayList when DetailBean reads commonSwitch.
             */
            public static final Creator<CommonSwitchBean> CREATOR = new Creator<CommonSwitchBean>() {
                @Override
                public CommonSwitchBean createFromParcel(Parcel source) {
                    return new CommonSwitchBean(source);
                }

                @Override
                public CommonSwitchBean[] newArray(int size) {
                    return new CommonSwitchBean[size];
                }
            };
        }
    }
}
