/*
 * Runnable that resends every stored failed request, marking each with isRemedy, while holding the
 * lock of the FailRequestDao instance, as ActiveService's replay does. context must be set before
 * run; here there is no delay and no five-minute limit, and a null DAO means nothing happens.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;

import com.eldatix.bigdata.clientanaytics.lib.db.FailRequestDao;

import java.util.List;

/**
 * 请求失败重试任务
 */
public final class FailRequestUploadTask implements Runnable {

    public Context context;

    @Override
    public void run() {
        FailRequestDao dao = FailRequestDao.getInstance(context.getApplicationContext());
        if(dao != null){
            synchronized (dao) {
                List<RequestInfo> failRequests = FailRequestDao.getInstance(context.getApplicationContext()).getFailRequests();
                LogUtil.debug("补偿后台上报，个数："+failRequests.size());
                for (RequestInfo request : failRequests) {
                    request.isRemedy = true;
                    AggAgent.reportFailedRequest(context, request);
                }
            }
        }
    }
}
