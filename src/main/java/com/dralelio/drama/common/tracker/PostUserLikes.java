/*
 * Sends a play or like report through DramaApi.reportVideo, adding the logged-in user's id when
 * there is one. The request runs on an IO thread, the answer arrives on the main thread, and
 * disposal is tied to the owner's lifecycle. Only a successful like changes local state: the bean
 * is marked praised, its count goes up by one, and its row is redrawn. Failures are ignored.
 */
package com.dralelio.drama.common.tracker;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.UserLikes;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

/**
 * Reports a play (type 1) or a like (type 2) of an opera; a like marks the opera praised and
 * refreshes its row in the given list.
 */
public class PostUserLikes {

    /**
     * @param adapter  列表，点赞成功后刷新，可为空
     * @param position 在列表中的位置
     * @param type     1 播放 2 点赞
     */
    public static void requestUserLikesData(LifecycleOwner lifecycleOwner, BaseQuickAdapter<?, ?> adapter,
                                            OperaBean operaBean, int position, int type) {
        // A null opera sends nothing.
        if (operaBean == null) {
            return;
        }
        UserLikes userLikes = new UserLikes();
        LoginBean loginBean = UserInfoManage.getUserInfo();
        // With no logged-in user, the report is sent without a user id.
        if (loginBean != null) {
            userLikes.setUserId(String.valueOf(loginBean.getId()));
        }
        userLikes.setOperaId(String.valueOf(operaBean.getId()));
        userLikes.setType(type);
        ApiManager.getInstance().dramaApi()
                .reportVideo(userLikes)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // A successful play report leaves the bean and the list as they are.
                        if (type != 2) {
                            return;
                        }
                        operaBean.setPraised(1);
                        // The count is raised locally rather than read again from the server; for
                        // example, 12 becomes 13.
                        operaBean.setPraiseNumber(operaBean.getPraiseNumber() + 1);
                        // A null adapter or a negative position updates only the bean.
                        if (adapter != null && position >= 0) {
                            // Adapter positions include header views, so with one header, data
                            // position 4 redraws adapter item 5.
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                    }
                });
    }
}
