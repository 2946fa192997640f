/*
 * Builds and holds per-ad video playback settings: close, mute and end-card button positions, skip
 * rules, an end time, reward and HTML flags, the close-confirm dialog texts and a sorted list of
 * fraction-based trackers. createFromUnit fills an instance from a BaseAdUnit, its reward-video
 * setting and the SDK-wide dialog setting; the bounded setters drop out-of-range values, so the
 * field defaults survive. During playback, VideoProgressTracker adds quartile markers through
 * addFractionalTrackers and polls getDueFractionalTrackers, while clampToEndTime and
 * scaleBySkipPercent turn server values into millisecond positions.
 */
package com.sigmob.sdk.videoAd;

import android.content.Context;

import com.sigmob.sdk.base.SdkStrings;
import com.sigmob.sdk.base.common.BaseAdConfig;
import com.sigmob.sdk.base.common.CreativeType;
import com.sigmob.sdk.base.common.TrackingEvent;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.views.CreativeResource;
import com.sigmob.sdk.common.SDKConfig;
import com.sigmob.sdk.common.utils.Preconditions;
import com.sigmob.sdk.common.models.sigdsp.pb.MaterialMeta;
import com.sigmob.sdk.common.models.sigdsp.pb.RvAdSetting;
import com.sigmob.sdk.common.models.ssp.pb.DialogSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents the configuration of a video ad
 *
 * Supported configurations include:
 * <ul>
 *  <li> dialog configuration </li>
 *  <li> fractional trackers </li>
 * </ul>
 *
 */
public class VideoAdConfig extends BaseAdConfig implements Serializable {
    public static final long serialVersionUID = 2;

    /**
     * Defaults to 1 and is overwritten unchanged from the reward-video setting; no range check is
     * applied.
     */
    public float finishedRatio = 1;

    /**
     * The close position config of endCard, 1 to 4
     */
    public int endcardClosePosition = 3;

    /**
     * The mute button position, 1 to 4
     */
    public int mutePosition = 4;

    /**
     * End time in seconds. A value of 0 disables clamping in clampToEndTime, which multiplies this
     * by 1000 to compare it with millisecond positions.
     */
    public int endTime;

    /**
     * Enable exit vast ad activity on close
     */
    public boolean enableExitOnVideoClose = true;

    public DialogConfig dialogConfig = null;

    /**
     * Copied as-is from the reward-video setting's if_mute value; stays 0 when that setting is
     * absent.
     */
    public int ifMute;

    /**
     * Kept sorted by fraction so that getDueFractionalTrackers can stop at the first marker not
     * yet reached.
     */
    public final List<FractionalEvent> fractionalTrackers = new ArrayList<>();

    public boolean htmlAd = false;

    /**
     * 是否可以获取奖励
     */
    public boolean rewarded = false;

    /**
     * Defaults to -1000. setReciprocalMillis ignores 0, so a material value of 0 keeps this
     * default.
     */
    public int reciprocalMillis = -1000;

    /**
     * Returns null for a null unit. Otherwise the end card takes its interaction type, landing
     * page and deep link from the unit's material, and its resource from the unit's resource path.
     */
    public static EndCardConfig createEndCard(BaseAdUnit adUnit) {
        if (adUnit == null) {
            return null;
        }

        MaterialMeta materialMeta = adUnit.getMaterial();
        // A material click type of 2 makes the resource click type IMAGE; every other value gives
        // JAVASCRIPT.
        CreativeResource.Type clickType = (materialMeta.click_type == 2)
                ? CreativeResource.Type.IMAGE : CreativeResource.Type.JAVASCRIPT;
        CreativeResource creativeResource = new CreativeResource(
                adUnit.resourcePath(),
                adUnit.getCreativeResourceType(),
                clickType,
                720,
                1024);
        return new EndCardConfig(768, 1024, materialMeta.interaction_type, materialMeta.landing_page, materialMeta.deeplink_url, creativeResource);
    }

    /**
     * Generating VideoAdConfig from BaseAdUnit
     *
     * @param adUnit the ad unit to read the settings from
     */
    public static VideoAdConfig createFromUnit(BaseAdUnit adUnit) {
        VideoAdConfig vastAdConfig = new VideoAdConfig();
        vastAdConfig.setVideoPath(adUnit.getVideoPath());

        // Only ad type 1 is treated as rewarded.
        vastAdConfig.setRewarded(adUnit.getAd_type() == 1);
        vastAdConfig.setReciprocalMillis(adUnit.getMaterial().video_reciprocal_millisecond);
        int creativeTypeInt = adUnit.getMaterial().creative_type;
        // Only the transparent HTML video creative type is flagged as an HTML ad.
        vastAdConfig.setHtmlAd(creativeTypeInt == CreativeType.CreativeTypeVideo_transparent_html.getValue());

        RvAdSetting rvAdSetting = adUnit.getRvAdSetting();
        DialogSetting dialogSetting =
                SDKConfig.sharedInstance().getCloseDialogSetting();
        // The SDK-wide close-dialog setting wins when present; otherwise the bundled SdkStrings
        // texts are used. Either way, dialogConfig is never null after this method.
        DialogConfig dialogConfig = (dialogSetting != null)
                ? new DialogConfig(
                dialogSetting.title,
                dialogSetting.body_text,
                dialogSetting.cancel_button_text,
                dialogSetting.close_button_text)
                : new DialogConfig(
                SdkStrings.getCloseDialogTitle(),
                SdkStrings.getCloseDialogBody(),
                SdkStrings.getCloseDialogCancelText(),
                SdkStrings.getCloseDialogCloseText());

        vastAdConfig.setDialogConfig(dialogConfig);

        // Without a reward-video setting, the exit, skip, position, mute, finish and end-time
        // fields all keep their current values.
        if (rvAdSetting != null) {
            vastAdConfig.setEnableExitOnVideoClose(rvAdSetting.enable_exit_on_video_close);
            vastAdConfig.setSkipPercent(rvAdSetting.skip_percent);
            vastAdConfig.setSkipSeconds(rvAdSetting.skip_seconds);
            vastAdConfig.setEndcardClosePosition(rvAdSetting.endcard_close_position);
            vastAdConfig.setCloseButtonStyle(rvAdSetting.video_close_position);
            vastAdConfig.setMutePosition(rvAdSetting.mute_postion);
            vastAdConfig.setFinishedRatio(rvAdSetting.finished);
            vastAdConfig.setIfMute(rvAdSetting.if_mute);
            vastAdConfig.setEndTime(rvAdSetting.end_time);
        }
        return vastAdConfig;
    }

    private void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    /**
     * 设置了EndTime时，确保播放的时间不超过EndTime
     *
     * @param currentPosition 播放的时间 - 单位毫秒
     * @return 返回播放的时间
     */
    public int clampToEndTime(int currentPosition) {
        // Example: with endTime 15, a position of 16000 ms returns 15000, while 14000 is returned
        // unchanged.
        if (endTime != 0 && (endTime * 1000) <= currentPosition) {
            currentPosition = endTime * 1000;
        }
        return currentPosition;
    }

    /**
     * Converts the position into a fraction of the duration and returns every untracked marker at
     * or below it. For example, position 3000 of 10000 gives 0.3, which returns the start and
     * quarter markers if they are not yet tracked.
     */
    public List<TrackingEvent> getDueFractionalTrackers(
            int currentPosition,
            int duration) {
        // A non-positive duration gives no usable fraction, and a negative position would fail
        // FractionalEvent's non-negative check, so both cases return an empty list.
        if (duration <= 0 || currentPosition < 0) {
            return Collections.emptyList();
        }

        List<TrackingEvent> dueTrackers = new ArrayList<>();
        FractionalEvent currentEvent = new FractionalEvent(
                "",
                currentPosition / (float) duration);
        // The break relies on the list being sorted in ascending order. Tracked markers below the
        // current fraction are skipped but do not stop the scan.
        for (int i = 0, n = fractionalTrackers.size(); i < n; i++) {
            FractionalEvent event = fractionalTrackers.get(i);
            int compare = event.compareFraction(currentEvent);
            if (compare > 0) {
                break;
            }

            if (!event.isTracked()) {
                dueTrackers.add(event);
            }
        }

        return dueTrackers;
    }

    public void setFinishedRatio(float finishedRatio) {
        this.finishedRatio = finishedRatio;
    }

    /**
     * These playback callbacks only require a non-null context and otherwise do nothing here.
     */
    public void onVideoStart(Context context, int durationInMillis) {
        Preconditions.Checks.checkNotNull(context, "context cannot be null");
    }

    @Override
    public void onVideoStart(Context context, int durationInMillis, BaseAdUnit adUnit) {
        Preconditions.Checks.checkNotNull(context, "context cannot be null");
    }

    public void onVideoPause(Context context, int currentPositionInMillis) {
        Preconditions.Checks.checkNotNull(context, "context cannot be null");
    }

    @Override
    public void onVideoComplete(Context context,
                                int currentPositionInMillis,
                                BaseAdUnit adUnit) {
        Preconditions.Checks.checkNotNull(context, "context cannot be null");
    }

    public void onVideoProgress(Context context,
                                int currentPositionInMillis,
                                int durationInMillis,
                                BaseAdUnit adUnit) {
        Preconditions.Checks.checkNotNull(context, "context cannot be null");
    }

    public void onVideoError(Context context,
                             int currentPositionInMillis,
                             int durationInMillis,
                             BaseAdUnit adUnit) {
        Preconditions.Checks.checkNotNull(context, "context cannot be null");
    }

    public void onVideoClose(Context context,
                             int currentPositionInMillis,
                             int durationInMillis,
                             BaseAdUnit adUnit) {
        Preconditions.Checks.checkNotNull(context, "context cannot be null");
    }

    public void setDialogConfig(DialogConfig dialogConfig) {
        this.dialogConfig = dialogConfig;
    }

    /**
     * Appends the markers, then re-sorts the whole list by fraction. Duplicates are kept, so each
     * call with the same markers adds another copy.
     */
    public void addFractionalTrackers(List<FractionalEvent> fractionalTrackers) {
        Preconditions.Checks.checkNotNull(fractionalTrackers, "fractionalTrackers cannot be null");
        this.fractionalTrackers.addAll(fractionalTrackers);
        Collections.sort(this.fractionalTrackers);
    }

    public void setEnableExitOnVideoClose(boolean enableExitOnVideoClose) {
        this.enableExitOnVideoClose = enableExitOnVideoClose;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    /**
     * Only values 1 to 4 are accepted; anything else leaves the current style in place. The
     * end-card and mute position setters below apply the same range.
     */
    public void setCloseButtonStyle(int closeButtonStyle) {
        if (closeButtonStyle > 0 && closeButtonStyle < 5) {
            this.closeButtonStyle = closeButtonStyle;
        }
    }

    public void setHtmlAd(boolean htmlAd) {
        this.htmlAd = htmlAd;
    }

    public int getEndTime() {
        return this.endTime;
    }

    public void setEndcardClosePosition(int position) {
        if (position > 0 && position < 5) {
            this.endcardClosePosition = position;
        }
    }

    public void setMutePosition(int mutePosition) {
        if (mutePosition > 0 && mutePosition < 5) {
            this.mutePosition = mutePosition;
        }
    }

    public void setIfMute(int ifMute) {
        this.ifMute = ifMute;
    }

    public void setReciprocalMillis(int reciprocalMillis) {
        if (reciprocalMillis != 0) {
            this.reciprocalMillis = reciprocalMillis;
        }
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean getEnableExitOnVideoClose() {
        return enableExitOnVideoClose;
    }

    public int getEndcardClosePosition() {
        return endcardClosePosition;
    }

    public int getCloseButtonStyle() {
        return closeButtonStyle;
    }

    public int getMutePosition() {
        return mutePosition;
    }

    public float getFinishedRatio() {
        return finishedRatio;
    }

    public int getIfMute() {
        return ifMute;
    }

    public int getReciprocalMillis() {
        return reciprocalMillis;
    }

    /**
     * Converts a duration into the skip threshold: 30000 ms at skipPercent 50 gives 15000, and at
     * the default of 100 the full duration is returned.
     */
    public int scaleBySkipPercent(int inMillis) {
        return (int) (inMillis * (skipPercent / 100f));
    }

    public DialogConfig getDialogConfig() {
        return dialogConfig;
    }

    public void setSkipSeconds(int seconds) {
        this.skipSeconds = seconds;
    }

    /**
     * Clamps the value to 0..100, so -5 is stored as 0 and 150 as 100.
     */
    public void setSkipPercent(int skipPercent) {
        if (skipPercent < 0) {
            skipPercent = 0;
        } else if (skipPercent > 100) {
            skipPercent = 100;
            this.skipPercent = skipPercent;
            return;
        }

        this.skipPercent = skipPercent;
    }

    public int getSkipPercent() {
        return skipPercent;
    }

    public int getSkipSeconds() {
        return skipSeconds;
    }


    /**
     * Defaults to -1 until setSkipSeconds stores the server value, which is taken without range
     * checks.
     */
    public int skipSeconds = -1;

    /**
     * Defaults to 100, so scaleBySkipPercent returns its input unchanged until a skip percent is
     * set.
     */
    public int skipPercent = 100;
}
