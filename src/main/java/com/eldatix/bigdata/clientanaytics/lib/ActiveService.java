/*
 * Runs an Android service tied to the application context and uses minute ticks to schedule
 * analytics reports. startActiveService only binds when both the device and the app's target are
 * Android O or higher; otherwise it starts the service and then binds it. onCreate sends a service
 * report, stores the time and registers TimeReceiver for ACTION_TIME_TICK. On each tick in the
 * main process, work moves to ThreadPool.executor. There, a service report goes out at most once
 * an hour, with a cross-day entrance report when a day has passed. Stored failed requests are
 * replayed at most every five minutes, after a random 0 to 30 second sleep before the first send.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.eldatix.bigdata.clientanaytics.lib.db.FailRequestDao;
import com.eldatix.epicprivacycount.utils.ProcessUtils;

import java.util.List;
import java.util.Random;

public class ActiveService extends Service {

    /**
     * Registered in onCreate and unregistered in onDestroy; one receiver per service instance.
     */
    public TimeReceiver timeReceiver;
    /**
     * Wall-clock ms of the last failed-request replay. At 0, the first eligible tick replays at
     * once. It belongs to this service instance and is written from the executor thread.
     */
    public long lastFailUploadTime = 0;

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The connection callbacks are
     * empty, and nothing in this class unbinds. Any exception is logged and passed to
     * AggAnalyticsConfig.reportError instead of propagating.
     */
    public static void bindActiveService(Context applicationContext) {
        try {
            applicationContext.bindService(new Intent(applicationContext, ActiveService.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            }, BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("bind error e  = " + e.getMessage());
            AggAnalyticsConfig.reportError(e);
        }
    }


    /**
     * 启动service
     *
     * @param context
     */
    public static void startActiveService(Context context) {
        // The context is logged before the null check; a null context only logs and returns.
        LogUtil.error("Service start context = " + context);
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        // The app's targetSdkVersion is read once and cached in the static field, where -1 means
        // not read yet.
        if (targetSdkVersion == -1) {
            targetSdkVersion = applicationContext.getApplicationInfo().targetSdkVersion;
        }
        // Example: on an Android 9 device (API 28), an app targeting 26 only binds, while an app
        // targeting 25 starts the service and then also binds it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetSdkVersion >= Build.VERSION_CODES.O) {
            //8.0以上
            LogUtil.error("Service bindService  ");
            bindActiveService(applicationContext);
        } else {
            try {
                LogUtil.error("Service startService  ");
                applicationContext.startService(new Intent(applicationContext, ActiveService.class));
                bindActiveService(applicationContext);
            } catch (Exception e) {
                LogUtil.error("start error e  = " + e.getMessage());
                e.printStackTrace();
                bindActiveService(applicationContext);

            }
        }
    }

    /**
     * Stays -1 until startActiveService first reads the app's target SDK.
     */
    public static int targetSdkVersion = -1;


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debug("service start");
        AggAgent.reportService(this, "ActiveService");
        // Writes the same key the tick handler compares against, so the hourly check counts from
        // service creation.
        SpUtil.putLong2(this, "sp_service_request_lasttime", System.currentTimeMillis());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        timeReceiver = new TimeReceiver();
        // ACTION_TIME_TICK is delivered once a minute and only to receivers registered at run
        // time, which is why it is registered here.
        registerReceiver(timeReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no receiver outlives the service.
        unregisterReceiver(timeReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Passes the start command to PushAutoTrackHelper before the default handling and its
        // return value.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        LogUtil.debug("service onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    /**
     * Declared as an inner class so it can read and update the enclosing service's
     * lastFailUploadTime.
     */
    public class TimeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            LogUtil.debug("onReceive ");
            // Null intents and any other action are ignored.
            if (intent != null && Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                // Work runs only when ProcessUtils says the receiving context is the main process.
                if (ProcessUtils.isMainProcess(context)) {//主进程执行
                    LogUtil.debug("receve time");
                    // The sleeps below can last up to 30 s, so the work runs on
                    // ThreadPool.executor, not on the receiver's main thread.
                    ThreadPool.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.debug("111 thread name = " + Thread.currentThread().getName());
                            // Last service-report time, or 0 if none was ever stored.
                            long preLastRequestTime = SpUtil.getPreferences(context).getLong("sp_service_request_lasttime", 0);
                            // nextInt(31) gives 0 to 30, used as seconds of delay; the same value
                            // serves every sleep in this run.
                            int i = new Random().nextInt(31);
                            boolean isDelay = false;
                            // 3600000 ms is one hour. Example: after a report at 10:00, the next
                            // goes out on the first tick after 11:00.
                            if (System.currentTimeMillis() - preLastRequestTime > 3600000) {//1.超过60分钟上报Service

                                // A stored time of 0 skips the cross-day path, so the first run
                                // never counts as crossing a day.
                                if (preLastRequestTime != 0 && TimeUtil.dayDifference(System.currentTimeMillis(), preLastRequestTime) >= 1) {
                                    //该次activity非0
                                    if (AggAnalyticsConfig.activityCounter != null && AggAnalyticsConfig.activityCounter.getActivityCount() > 0 && AggAgent.currentEntrance != null && TimeUtil.dayDifference(System.currentTimeMillis(), preLastRequestTime) >= 1) {
                                        // Reads sp_entrance_request_lasttime, which this class
                                        // never writes. The cross-day report also waits until that
                                        // time is at least a day old by dayDifference.
                                        long lastEntranceTime = SpUtil.getPreferences(context).getLong("sp_entrance_request_lasttime", 0);
                                        if (TimeUtil.dayDifference(System.currentTimeMillis(), lastEntranceTime) >= 1) {
                                            LogUtil.debug("开始延迟~~~~ " + i + "s");
                                            // Sleeps i seconds on the executor thread before the
                                            // cross-day report.
                                            SystemClock.sleep(i * 1000);
                                            AggAgent.reportCrossDays(context);
                                            LogUtil.debug("延迟结束~~~ ");
                                            isDelay = true;
                                        }
                                    }
                                }
                                LogUtil.debug("是否延迟了 ***** isDelay = " + isDelay);
                                // If the cross-day path did not sleep, the same delay still comes
                                // before the service report, so each hourly report waits exactly
                                // once.
                                if (!isDelay) {
                                    LogUtil.debug("开始延迟 ******  " + i + "s");
                                    SystemClock.sleep(i * 1000);
                                    LogUtil.debug("延迟结束 ******  ");
                                    isDelay = true;
                                }

                                // Sends the service report, then stores the time so the next hour
                                // counts from now.
                                AggAgent.reportService(context, "ActiveService");
                                SpUtil.putLong2(context, "sp_service_request_lasttime", System.currentTimeMillis());
                            }

                            //补偿后台上报
                            if (AggAnalyticsConfig.autoStartEnabled && System.currentTimeMillis() - lastFailUploadTime > 5 * 60 * 1000) {//超5分钟补偿
                                FailRequestDao dao = FailRequestDao.getInstance(context.getApplicationContext());
                                if (dao != null) {
                                    // Locks on the object FailRequestDao.getInstance returns, as
                                    // FailRequestUploadTask does. When both get the same instance,
                                    // their replays do not overlap.
                                    synchronized (dao) {
                                        // With an empty list, nothing is sent and no sleep
                                        // happens, but lastFailUploadTime is still updated.
                                        List<RequestInfo> failRequests = FailRequestDao.getInstance(context.getApplicationContext()).getFailRequests();
                                        LogUtil.debug("补偿后台上报，个数：" + failRequests.size());
                                        for (RequestInfo failRequest : failRequests) {
                                            // isRemedy marks each request as a replay before it is
                                            // resent.
                                            failRequest.isRemedy = true;
                                            LogUtil.debug("是否延迟了 ##### isDelay = " + isDelay);
                                            // Sleeps only before the first replayed request, and
                                            // only if the hourly branch did not already sleep in
                                            // this run.
                                            if (!isDelay) {
                                                LogUtil.debug("开始延迟 #####" + i + "s");
                                                SystemClock.sleep(i * 1000);
                                                LogUtil.debug("延迟结束 #####");
                                                isDelay = true;
                                            }
                                            AggAgent.reportFailedRequest(context, failRequest);
                                        }
                                        // Set after the loop and inside the lock, so the
                                        // five-minute wait counts from the end of this replay.
                                        lastFailUploadTime = System.currentTimeMillis();

                                    }
                                }
                            }
                        }
                    });
                }
            }
        }

    }
}
