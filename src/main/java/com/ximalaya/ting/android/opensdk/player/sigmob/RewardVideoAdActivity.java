/*
 * Hosts a rewarded-video ad flow. On creation it starts the Sigmob SDK and begins loading an ad
 * for a placement taken from CommonRequest, then shows a confirmation dialog right away.
 * Confirming waits 500 ms and then shows the ad if it is ready; otherwise it grants the reward
 * through XmPlayerManager and finishes. Cancelling just finishes. When the ad closes after a full
 * view, the player is told the reward succeeded. Each user-visible step posts a trace with a
 * behavior_type: 1 when the dialog is shown, 2 on cancel, 3 on confirm, 4 when the ad closes early
 * and 5 when it completes. onDestroy releases the ad and the dialog.
 */
package com.ximalaya.ting.android.opensdk.player.sigmob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.ximalaya.ting.android.opensdk.R;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PostResponse;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.Logger;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdActivity extends Activity {
    /**
     * Stays null until initSigmobAdSdk builds it, stays null if building throws, and is set back
     * to null in onDestroy. Code that reads it either checks for null or runs only after it was
     * built.
     */
    public WindRewardedVideoAd windRewardedVideoAd;
    public static final String TAG = "TranslucentActivity";
    /**
     * Created on the first handlePopAdDialog call and reused if that method runs again.
     */
    public AlertDialog dialog;
    public Context mContext;
    //解锁的声音数
    public long unlockTrackNum = 3;
    /**
     * Intent extra key that onCreate reads to override unlockTrackNum.
     */
    public static final String KEY_UNLOCK_TRACK_NUM = "key_unlock_track_num";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video_ad);
        // Falls back to 3 when the launching intent lacks the extra. With the default, the dialog
        // text ends in 解锁3条声音.
        unlockTrackNum = getIntent().getLongExtra(KEY_UNLOCK_TRACK_NUM, 3);
        // Set before the SDK listeners are registered, because the toasts and XmPlayerManager
        // calls inside them use it.
        mContext = this;

        // Loading starts before the dialog appears, so the ad can be fetched while the user reads
        // it. The confirm path checks isReady instead of assuming the load has finished.
        initSigmobAdSdk();
        handlePopAdDialog();
    }

    /**
     * 弹广告确认弹窗
     */
    private void handlePopAdDialog() {
        // The null check keeps a single dialog and one set of listeners. The show call and the
        // type-1 trace below still run on every call.
        if (dialog == null) {
            dialog = new AlertDialog(this);
            dialog.setMessageNoTitle("收听精彩内容前先看段小视频吧，完成观看可解锁" + unlockTrackNum + "条声音");
            dialog.setCancelable(false);
            dialog.setOnCommitClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // The no-argument Handler binds to the current looper; onClick runs on the
                    // main thread. The dialog is dismissed below before this runnable fires 500 ms
                    // later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, String> traceParams = new HashMap<>();
                            traceParams.put("ad_scene", "menu_1");

                            // 展示广告
                            if (windRewardedVideoAd != null && windRewardedVideoAd.isReady()) {
                                windRewardedVideoAd.show(RewardVideoAdActivity.this, traceParams);
                            } else {
                                // 如果广告展示有问题
                                XmPlayerManager.getInstance(mContext).playRewardVideoSuccess();
                                boolean isDebug = ConstantsOpenSdk.isDebug;
                                finish();
                            }
                        }
                    }, 500);

                    // Type 3 marks the confirm click. This trace is sent at once, before the
                    // delayed show runs.
                    Map<String, String> traceParams = new HashMap<>();

                    traceParams.put("behavior_type", "3");
                    // Trace results only reach the log: an error or a non-zero code never changes
                    // the dialog or ad flow.
                    CommonRequest.postRewardVideoSdkTrace(traceParams, new IDataCallBack<PostResponse>() {
                        @Override
                        public void onError(int code, String message) {
                            Logger.log("点击确认广告提示弹窗 onError  " + message);
                        }

                        @Override
                        public void onSuccess(PostResponse object) {
                            if (object != null && object.getCode() == 0) {
                                Logger.log("点击确认广告提示弹窗");

                            }
                        }
                    });
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            dialog.setOnCancelClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // Cancelling grants no reward. It posts type 2 and finishes, and the ad object
                    // is released later in onDestroy.
                    dialog.dismiss();
                    Map<String, String> traceParams = new HashMap<>();

                    traceParams.put("behavior_type", "2");
                    CommonRequest.postRewardVideoSdkTrace(traceParams, new IDataCallBack<PostResponse>() {
                        @Override
                        public void onError(int code, String message) {
                            Logger.log("点击取消广告提示弹窗 onError  " + message);

                        }

                        @Override
                        public void onSuccess(PostResponse object) {
                            if (object != null && object.getCode() == 0) {
                                Logger.log("点击取消广告提示弹窗");

                            }
                        }
                    });
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        // Runs on every call, whether the dialog was just created or already existed.
        dialog.show();

        //展示广告提示弹窗
        Map<String, String> traceParams = new HashMap<>();

        // Type 1 records that the confirmation dialog was displayed.
        traceParams.put("behavior_type", "1");
        CommonRequest.postRewardVideoSdkTrace(traceParams, new IDataCallBack<PostResponse>() {
            @Override
            public void onError(int code, String message) {
                Logger.log("展示广告提示弹窗 onError  " + message);

            }

            @Override
            public void onSuccess(PostResponse object) {
                if (object != null && object.getCode() == 0) {
                    Logger.log("展示广告提示弹窗");

                }
            }
        });
    }

    /**
     * 初始化激励视频广告
     */
    private void initSigmobAdSdk() {
        initSigmobSDK();
        try {
            // Reading the placement ID and building the ad share one try. Any exception leaves
            // windRewardedVideoAd null and returns before the listener is set or loading starts,
            // so the confirm handler later takes the no-ad reward path.
            String sigmobRewardPlacementId = CommonRequest.getInstanse().getSigmobRewardPlacementId();
            WindRewardAdRequest request = new WindRewardAdRequest(sigmobRewardPlacementId, "", null);
            windRewardedVideoAd = new WindRewardedVideoAd(this, request);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        
        //设置请求监听
        windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ConstantsOpenSdk.isDebug) {
                            String debugMessage = "onVideoAdLoadSuccess [ " + s + " ]";
                        }
                    }
                });
            }

            @Override
            public void onVideoAdPreLoadFail(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ConstantsOpenSdk.isDebug) {
                            String debugMessage = "onVideoAdPreLoadFail [ " + s + " ]";
                        }
                    }
                });
            }

            @Override
            public void onVideoAdPreLoadSuccess(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ConstantsOpenSdk.isDebug) {
                            String debugMessage = "onVideoAdPreLoadSuccess [ " + s + " ]";
                        }
                    }
                });
            }

            @Override
            public void onVideoAdLoadError(final WindAdError error, final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ConstantsOpenSdk.isDebug) {
                            String debugMessage = "onVideoAdLoadError() called with: error = [" + String.valueOf(error) + "], placementId = [" + s + "]";
                        }
                    }
                });
            }

            @Override
            public void onVideoAdPlayStart(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ConstantsOpenSdk.isDebug) {
                            String debugMessage = "onVideoAdPlayStart [ " + s + " ]";
                        }
                    }
                });
            }

            @Override
            public void onVideoAdPlayError(final WindAdError error, final String placementId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ConstantsOpenSdk.isDebug) {
                            String debugMessage = "onVideoAdPlayError() called with: error = [" + String.valueOf(error) + "], placementId = [" + placementId + "]";
                        }
                        // A playback error finishes the activity without playRewardVideoSuccess
                        // and without a trace, so this path grants no reward.
                        finish();

                    }
                });
            }

            @Override
            public void onVideoAdPlayEnd(final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ConstantsOpenSdk.isDebug) {
                            String debugMessage = "onVideoAdPlayEnd [ " + s + " ]";
                        }
                    }
                });
            }

            @Override
            public void onVideoAdClicked(final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ConstantsOpenSdk.isDebug) {
                            String debugMessage = "onVideoAdClicked [ " + s + " ]";
                        }
                    }
                });
            }

            @Override
            public void onVideoAdClosed(final WindRewardInfo info, final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isComplete alone decides the reward. A full view shows a toast, reports
                        // success to the player, posts type 5 and finishes. An early close shows a
                        // different toast, posts type 4 and finishes with no reward.
                        if (info.isComplete()) {
                            // With unlockTrackNum 3 the toast reads 激励视频广告播放完毕，成功解锁3条声音.
                            Toast.makeText(mContext, "激励视频广告播放完毕，成功解锁" + unlockTrackNum + "条声音", Toast.LENGTH_SHORT).show();
                            XmPlayerManager.getInstance(mContext).playRewardVideoSuccess();

                            Map<String, String> traceParams = new HashMap<>();

                            traceParams.put("behavior_type", "5");
                            CommonRequest.postRewardVideoSdkTrace(traceParams, new IDataCallBack<PostResponse>() {
                                @Override
                                public void onError(int code, String message) {
                                    Logger.log("广告完整播放窗 onError  " + message);

                                }

                                @Override
                                public void onSuccess(PostResponse object) {
                                    if (object != null && object.getCode() == 0) {
                                        Logger.log("广告完整播放");

                                    }
                                }
                            });
                            finish();
                        } else {
                            Toast.makeText(mContext, "激励视频广告关闭", Toast.LENGTH_SHORT).show();

                            Map<String, String> traceParams = new HashMap<>();

                            traceParams.put("behavior_type", "4");
                            CommonRequest.postRewardVideoSdkTrace(traceParams, new IDataCallBack<PostResponse>() {
                                @Override
                                public void onError(int code, String message) {
                                    Logger.log("广告展示 onError  " + message);

                                }

                                @Override
                                public void onSuccess(PostResponse object) {
                                    if (object != null && object.getCode() == 0) {
                                        Logger.log("广告展示");

                                    }
                                }
                            });
                            finish();
                        }
                        if (ConstantsOpenSdk.isDebug) {
                            String debugMessage = "onVideoAdClosed() called with: info = [" + String.valueOf(info) + "], placementId = [" + s + "]";
                        }
                    }
                });
            }
        });
        // loadAd is called only after the listener is attached, so the load success and error
        // events reach it.
        if (windRewardedVideoAd != null) {
            // 拉去激励视频广告
            windRewardedVideoAd.loadAd();
        }
    }

    /**
     * 初始化广告sdk
     */
    private void initSigmobSDK() {
        // Starts the shared WindAds instance with the app ID and key from CommonRequest. An
        // exception here is only printed, and initSigmobAdSdk still goes on to build the ad.
        WindAds windAds = WindAds.sharedAds();
        // SDK debug output stays off whatever ConstantsOpenSdk.isDebug holds.
        windAds.setDebugEnable(false);
        try {
            String sigmobAppId = CommonRequest.getInstanse().getSigmobAppId();
            String sigmobAppKey = CommonRequest.getInstanse().getSigmobAppKey();
            WindAdOptions options = new WindAdOptions(sigmobAppId, sigmobAppKey, false);
            windAds.startWithOptions(this, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the Sensors push tracker. unlockTrackNum is not read again, so
        // extras in a later intent do not change it.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the ad and nulling the field means a delayed show that fires after this point
        // takes the no-ad branch.
        if (windRewardedVideoAd != null) {
            windRewardedVideoAd.destroy();
            windRewardedVideoAd = null;
        }
        // A dialog still on screen when the activity ends is cancelled here; one already dismissed
        // is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

}
