package com.dralelio.drama.common.tracker;

import androidx.lifecycle.LifecycleOwner;

import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.HaotuUserBehaviourBody;
import com.dralelio.drama.model.UserBehaviourBody;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

/**
 * Reports what the user does with an opera (play, praise, download ...) and with a Haotu video;
 * the results are not used.
 */
public class PostUserBehaviour {

    /**
     * 用户行为上报
     *
     * @param behaviourId 行为ID
     * @param behaviour   行为名称
     * @param operaId     剧ID
     */
    public static void requestUserBehaviourData(LifecycleOwner lifecycleOwner, int behaviourId, String behaviour, int operaId) {
        // Disposed with the lifecycle owner, so an answer arriving after it is destroyed is
        // dropped.
        ApiManager.getInstance().dramaApi()
                .reportUserBehaviour(new UserBehaviourBody(behaviourId, behaviour, operaId))
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new EmptyCallback());
    }

    /**
     * 恢图视频行为上报
     *
     * @param sn    事件序号
     * @param event 事件名称
     * @param bt    开始位置
     * @param et    结束位置
     * @param rt    是否切换离开
     */
    public static void requestHaotuUserBehaviourData(LifecycleOwner lifecycleOwner, long sn, String event,
                                                     String videoId, String logId, String referPage, int pos,
                                                     long bt, long et, int rt) {
        HaotuUserBehaviourBody.bodyBean body = new HaotuUserBehaviourBody.bodyBean(videoId, logId, referPage, pos);
        // Start, end and leave flag are set after construction; the constructor takes only video,
        // log id, page and position.
        body.setBt(bt);
        body.setEt(et);
        body.setRt(rt);
        HaotuUserBehaviourBody behaviourBody = new HaotuUserBehaviourBody();
        behaviourBody.setEvent(event);
        behaviourBody.setSn(sn);
        behaviourBody.setBody(body);
        ApiManager.getInstance().dramaApi()
                .reportHaotuEvent(behaviourBody)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new EmptyCallback());
    }

    /**
     * Answers and errors alike are ignored, so reporting never shows anything to the user.
     */
    private static class EmptyCallback extends ResultCallback<Object> {
        @Override
        public void onSuccess(Object data) {
        }

        @Override
        public void onFailed(int errorCode, String errorMessage) {
        }
    }
}
