/*
 * Backs the first-run label guide: it fetches the category list to choose from and uploads the
 * category ids the user picked. Each request is composed with RxDispatcherTools.ioMain, tied to
 * the caller's LifecycleOwner through autoDispose, and reports its outcome as a ResultConvert
 * success or failure in its own LiveData. Observers should get that LiveData through the getters,
 * because both fields stay null until a getter first runs.
 */
package com.dralelio.drama.business.welcome.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.GuideOperaLabelBean;
import com.dralelio.drama.model.convert.ResultConvert;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewUserLabelGuideVM extends ViewModel {

        /**
         * Public but null until getGuideOperaLabelData is first called, so read it through the
         * getter rather than directly.
         */
        public MutableLiveData<ResultConvert<List<GuideOperaLabelBean>>> guideOperaLabelBeanData;

        public MutableLiveData<ResultConvert<String>> saveOperaLabelBeanData;

        /**
         * Lazily creates the holder on first access, so an observer and a later callback share the
         * same instance.
         */
        public MutableLiveData<ResultConvert<List<GuideOperaLabelBean>>> getGuideOperaLabelData() {
            if (guideOperaLabelBeanData == null) {
                guideOperaLabelBeanData = new MutableLiveData<>();
            }
            return guideOperaLabelBeanData;
        }

        public MutableLiveData<ResultConvert<String>> getSaveOperaLabelData() {
            if (saveOperaLabelBeanData == null) {
                saveOperaLabelBeanData = new MutableLiveData<>();
            }
            return saveOperaLabelBeanData;
        }

        /**
         * 首次新用户引导文案&选择标签
         */
        public void requestGuideOperaLabelData(LifecycleOwner lifecycleOwner) {
            // The autoDispose transformer binds the subscription to lifecycleOwner, so each call
            // needs the owner whose lifecycle should end the request.
            ApiManager.getInstance().dramaApi().listCategories()
                    .compose(RxDispatcherTools.ioMain())
                    .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                    .subscribe(new ResultCallback<List<GuideOperaLabelBean>>() {
                        @Override
                        public void onSuccess(List<GuideOperaLabelBean> bean) {
                            // The list goes into the success wrapper exactly as the callback
                            // delivers it, with no null or empty check.
                            getGuideOperaLabelData().setValue(ResultConvert.success(bean));
                        }

                        @Override
                        public void onFailed(int reason, String msg) {
                            // The failure wrapper keeps both the numeric reason and the message,
                            // so observers can branch on the code.
                            getGuideOperaLabelData().setValue(ResultConvert.failure(reason, msg));
                        }
                    });
        }


        /**
         * 新用户引导剧标签上传
         */
        public void requestSaveOperaLabelData(LifecycleOwner lifecycleOwner,List<Integer> labels) {
            Map<String, List<Integer>> map = new HashMap<>();
            map.put("", labels);
            // The label ids are sent exactly as given, with no check for a null or empty list.
            ApiManager.getInstance().dramaApi().saveFavoriteCategories(labels)
                    .compose(RxDispatcherTools.ioMain())
                    .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                    .subscribe(new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String bean) {
                            // The server's string reply is passed straight through to observers.
                            getSaveOperaLabelData().setValue(ResultConvert.success(bean));
                        }

                        @Override
                        public void onFailed(int reason, String msg) {
                            // Failures go to the same LiveData as successes, so observers must
                            // inspect the wrapper to tell which it is.
                            getSaveOperaLabelData().setValue(ResultConvert.failure(reason, msg));
                        }
                    });
        }

}
