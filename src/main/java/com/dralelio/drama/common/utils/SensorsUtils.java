/*
 * Reports user actions and user profile data to the SensorsDataAPI analytics SDK through its
 * shared instance. Each event method puts its arguments into a HashMap under fixed snake_case
 * property names. It then hands the map and a fixed event name to track, which copies the entries
 * into a JSONObject and sends it. Methods taking an OperaBean or VideoDetail send nothing when
 * that argument is null, and several add a video_type label chosen from the item type. profileSet
 * and trackAppInstall build their JSONObjects directly, and profileSet uses the static isOne flag
 * so that the channel fields go out on its first call only.
 */
package com.dralelio.drama.common.utils;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.VideoDetail;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsUtils {
    /**
     * Static, so shared across the process: true until profileSet first adds the channel fields,
     * then false, so later profileSet calls omit them. It is public and writable, so setting it
     * back to true makes the next profileSet send them again.
     */
    public static boolean isOne = true;

    /**
     * 用户选择完爱好点击后触发
     *
     * @param hobbyPopupClick   是否点击了当前按钮
     * @param hobbyPopupContent 用户选择爱好的内容
     */
    public static void hobbyPopupClick(boolean hobbyPopupClick, String hobbyPopupContent) {
        // Arguments go into the map as given; a null hobbyPopupContent reaches track, where
        // JSONObject.put drops null values, so the property is left out.
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("hobby_popup_click", hobbyPopupClick);
        sensorsMap.put("hobby_popup_content", hobbyPopupContent);
        track("hobbyPopupClick", sensorsMap);
    }

    /**
     * 当用户点击指引中相应按钮时触发此事件
     *
     * @param guidePopupClick 是否点击了指引按钮
     */
    public static void guideClick(boolean guidePopupClick) {
        Map<String, Object> sensorsMap = new HashMap<>();
        // Same guide_popup_click key that searchbarSearch sends, so both events carry it.
        sensorsMap.put("guide_popup_click", guidePopupClick);
        track("guideClick", sensorsMap);
    }

    /**
     * 点击最近热点
     */
    public static void dramanewsClick(String dramanewsName) {
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("dramanews_name", dramanewsName);
        track("dramanewsClick", sensorsMap);
    }

    /**
     * 点击榜单
     */
    public static void showonlineClick(String program_title, String album_belong, int play_time, String channel_name) {
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("program_title", program_title);
        sensorsMap.put("album_belong", album_belong);
        // play_time is sent as an int, while exitVideo sends its times as longs.
        sensorsMap.put("play_time", play_time);
        sensorsMap.put("channel_name", channel_name);
        track("showonlineClick", sensorsMap);
    }

    /**
     * 点击创作者
     */
    public static void creatorClick(String pageName, String creatorName) {
        Map<String, Object> sensorsMap = new HashMap<>();
        // page_name tells which page the creator was clicked on, as passed by the caller.
        sensorsMap.put("page_name", pageName);
        sensorsMap.put("creator_name", creatorName);
        track("creatorClick", sensorsMap);
    }

    /**
     * 点击搜索栏
     */
    public static void searchbarSearch(String searchContent, boolean guidePopupClick, String clickDirection) {
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("search_content", searchContent);
        sensorsMap.put("guide_popup_click", guidePopupClick);
        // click_direction is passed through unchanged; its values are set by callers.
        sensorsMap.put("click_direction", clickDirection);
        track("searchbarSearch", sensorsMap);
    }

    /**
     * 点击影片分类
     */
    public static void categoryClick(String clickLocation, String categoryName) {
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("click_location", clickLocation);
        sensorsMap.put("category_name", categoryName);
        track("categoryClick", sensorsMap);
    }

    /**
     * 影视推荐位点击结果
     */
    public static void homeRecommendClick(String clickContent) {
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("click_content", clickContent);
        track("homeRecommendClick", sensorsMap);
    }

    /**
     * 点击集数
     */
    public static void episodeClick(String episodeName, boolean episodeLocked) {
        Map<String, Object> sensorsMap = new HashMap<>();
        // The property key is episode_lock_status, not the parameter name.
        sensorsMap.put("episode_name", episodeName);
        sensorsMap.put("episode_lock_status", episodeLocked);
        track("episodeClick", sensorsMap);
    }

    /**
     * 反馈弹窗
     */
    public static void feedbackPopup(String videoName, String videoCategory, String feedback) {
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("video_name", videoName);
        sensorsMap.put("video_category", videoCategory);
        sensorsMap.put("feedback", feedback);
        track("feedbackPopup", sensorsMap);
    }

    /**
     * 首页tab点击
     */
    public static void homeTabClick(String homeTabName) {
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("home_tab_name", homeTabName);
        track("homeTabClick", sensorsMap);
    }

    /**
     * 用户离开影视
     */
    public static void exitVideo(OperaBean video, long videoTime, long videoOwnTime) {
        // A null video sends no event at all.
        if (video != null) {
            Map<String, Object> sensorsMap = new HashMap<>();
            sensorsMap.put("video_name", video.getOperaTitle());
            sensorsMap.put("video_time", videoTime);
            sensorsMap.put("video_category", video.getCategoryName());
            sensorsMap.put("video_own_time", videoOwnTime);
            // Item types other than HAOTU_NORAMAL and NORAMAL leave video_type out of the event.
            if (video.getItemType() == OperaItemType.HAOTU_NORAMAL) {
                sensorsMap.put("video_type", "好兔");
            } else if (video.getItemType() == OperaItemType.NORAMAL) {
                sensorsMap.put("video_type", "戏曲");
            }
            // The event name is videoExits, which differs from the method name.
            track("videoExits", sensorsMap);
        }
    }

    /**
     * 登录点击
     */
    public static void loginClick(String loginLocation) {
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("login_location", loginLocation);
        track("loginClick", sensorsMap);
    }

    /**
     * 更新点击
     */
    public static void verUpdateClick(String verClickContent) {
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("ver_click_content", verClickContent);
        track("verUpdateClick", sensorsMap);
    }

    /**
     * 激励视频免广告
     */
    public static void rewardVideoAdFree(boolean finishPlaying, String clickFrom) {
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("finish_playing", finishPlaying);
        // click_from records where the reward video was started, as given by the caller.
        sensorsMap.put("click_from", clickFrom);
        track("rewardVideoAdFree", sensorsMap);
    }

    /**
     * 激励视频播放
     */
    public static void adreward_video(boolean adrewardvideo_result) {
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("adrewardvideo_result", adrewardvideo_result);
        // The event is sent as adrewardVideo, while the property key keeps adrewardvideo_result.
        track("adrewardVideo", sensorsMap);
    }

    /**
     * 喜欢行为
     */
    public static void likeBehavior(String videoName, String videoCategory) {
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("video_name", videoName);
        sensorsMap.put("video_category", videoCategory);
        track("likeBehavior", sensorsMap);
    }

    /**
     * 收藏行为
     */
    public static void collectionBehavior(String videoName, String videoCategory) {
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("video_name", videoName);
        sensorsMap.put("video_category", videoCategory);
        track("collectionBehavior", sensorsMap);
    }

    /**
     * 加载更多翻页
     */
    public static void loadMore(String loadPageName, int pageNumber) {
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("load_page_name", loadPageName);
        // page_number is the caller's page count; this method does not track pages itself.
        sensorsMap.put("page_number", pageNumber);
        track("loadMore", sensorsMap);
    }

    /**
     * 视频下载
     */
    public static void videoDownload(VideoDetail video) {
        // A null VideoDetail sends no event.
        if (video != null) {
            Map<String, Object> sensorsMap = new HashMap<>();
            sensorsMap.put("video_title", video.getOperaTitle());
            sensorsMap.put("video_introduction", video.getBrief());
            // video_position_num carries getDisplayOrder().
            sensorsMap.put("video_position_num", video.getDisplayOrder());
            sensorsMap.put("video_category", video.getCategoryName());
            sensorsMap.put("video_writer", video.getArtistName());
            track("videoDownload", sensorsMap);
        }
    }

    /**
     * 视频暂停
     */
    public static void videoPause(String videoCategory, String videoName, int videoProgress, int itemType) {
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("video_category", videoCategory);
        sensorsMap.put("video_name", videoName);
        sensorsMap.put("video_progress", videoProgress);
        // Same video_type labelling as exitVideo, but decided from the raw itemType argument.
        if (itemType == OperaItemType.HAOTU_NORAMAL) {
            sensorsMap.put("video_type", "好兔");
        } else if (itemType == OperaItemType.NORAMAL) {
            sensorsMap.put("video_type", "戏曲");
        }
        track("videoPause", sensorsMap);
    }

    /**
     * 点击影片封面
     */
    public static void videoClick(OperaBean video, String directly_location, String upon_location) {
        if (video != null) {
            Map<String, Object> sensorsMap = new HashMap<>();
            sensorsMap.put("video_category", video.getCategoryName());
            sensorsMap.put("directly_location", directly_location);
            sensorsMap.put("upon_location", upon_location);
            // video_title comes from getTitle() for HAOTU_NORAMAL items and from getOperaTitle()
            // for NORAMAL items; any other type sends neither a title nor video_type.
            if (video.getItemType() == OperaItemType.HAOTU_NORAMAL) {
                sensorsMap.put("video_title", video.getTitle());
                sensorsMap.put("video_type", "好兔");
            } else if (video.getItemType() == OperaItemType.NORAMAL) {
                sensorsMap.put("video_title", video.getOperaTitle());
                sensorsMap.put("video_type", "戏曲");
            }
            track("videoClick", sensorsMap);
        }
    }

    /**
     * 视频播放完成
     */
    public static void videoFinish(OperaBean video) {
        if (video != null) {
            Map<String, Object> sensorsMap = new HashMap<>();
            sensorsMap.put("video_name", video.getOperaTitle());
            // video_id is sent only by this event; the other video events identify the video by
            // name.
            sensorsMap.put("video_id", video.getId());
            sensorsMap.put("video_category", video.getCategoryName());
            if (video.getItemType() == OperaItemType.HAOTU_NORAMAL) {
                sensorsMap.put("video_type", "好兔");
            } else if (video.getItemType() == OperaItemType.NORAMAL) {
                sensorsMap.put("video_type", "戏曲");
            }
            // Sent under the event name playFinish.
            track("playFinish", sensorsMap);
        }
    }

    /**
     * 初始化设置用户属性
     */
    public static void profileSet() {
        try {
            JSONObject properties = new JSONObject();
            // If a put in this block throws, isOne stays true and the next call tries the channel
            // fields again; if a later put throws, no profile is sent and isOne is already false.
            if (isOne) {
                properties.put("channel", ConfigUtils.getSavedChannel(Utils.getApp()));
                properties.put("firstchannel", ConfigUtils.getChannel(Utils.getApp()));
                isOne = false;
            }
            properties.put("imei", ConfigUtils.getDeviceImei());
            properties.put("oaid", ConfigUtils.getOaid());
            properties.put("androidid", ConfigUtils.getAndroidId(Utils.getApp()));
            properties.put("brand", ConfigUtils.getBrand());
            // installpath, coid and ncoid are fixed values sent on every call.
            properties.put("installpath", 0);
            properties.put("packname", AppUtils.getAppPackageName());
            properties.put("versionname", AppUtils.getAppVersionName());
            properties.put("coid", "15");
            properties.put("ncoid", "3");
            properties.put("model", Build.MODEL);
            // The first link time is converted by Util.covertLinkTime before it is sent.
            properties.put("firstlinktime_15_3", Util.covertLinkTime(ConfigUtils.getUserFirstLinkTime()));
            // Sets user profile properties in the SDK rather than recording an event.
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            // A failure is only printed; callers are not told that the profile was not sent.
            e.printStackTrace();
        }
    }

    /**
     * 神策用户渠道激活
     */
    public static void trackAppInstall() {
        // 安装程序的具体渠道
        try {
            // Catches every Exception, so any failure in reading the channel or in the SDK call is
            // printed and swallowed.
            final JSONObject properties = new JSONObject();
            // DownloadChannel carries the saved channel, the same value profileSet sends as
            // channel.
            properties.put("DownloadChannel", ConfigUtils.getSavedChannel(Utils.getApp()));
            SensorsDataAPI.sharedInstance().trackAppInstall(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void track(String event, Map<String, Object> properties) {
        // A null map sends nothing, not even the bare event.
        if (properties != null) {
            JSONObject jsonObject = new JSONObject();
            // Each entry is put separately, so an entry the JSONObject rejects is printed and
            // skipped while the rest are still sent.
            MapUtils.forAllDo(properties, (key, value) -> {
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
            // An empty map still sends the event, with no properties.
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        }
    }

    public static void track(String event) {
        // Sends the event with no properties, for events that need none.
        SensorsDataAPI.sharedInstance().track(event);
    }

}
