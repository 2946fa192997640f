/*
 * Collects feedback text and a contact phone, requires both to be non-blank after trimming, and
 * submits them through FeedbackVM. initData observes the save result. On success it shows an
 * inflated success view as a centred toast and clears both fields; on failure it toasts the
 * returned message.
 */
package com.dralelio.drama.business.personal.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dralelio.drama.R;
import com.dralelio.drama.business.personal.vm.FeedbackVM;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.ContainsEmojiEditText;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;

public class FeedbackActivity extends BaseActivity{
    public TextView mTv_submit;
    public ContainsEmojiEditText mEd_feedback_content;
    public ContainsEmojiEditText mEd_feedback_phone;
    public FeedbackVM feedbackVM;
    public View successView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        getDramaActionBar()
                .setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE)
                .setBarBackgroundColor(getResources().getColor(R.color.white))
                .setBackIcon(R.mipmap.ic_back)
                .setCenterTitle(R.string.feedback)
                .setCenterTextColor(Color.BLACK)
                .build();

        // Inflated once with no parent and reused as the toast content for every successful
        // submission.
        successView = View.inflate(this, R.layout.feedback_success_view, null);

        mEd_feedback_content = findViewById(R.id.ed_feedback_content);
        mEd_feedback_phone = findViewById(R.id.ed_feedback_phone);
        mTv_submit = findViewById(R.id.tv_submit);
        mTv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Both fields are trimmed, so whitespace-only input counts as empty, and the
                // trimmed text is what gets submitted.
                if (TextUtils.isEmpty(mEd_feedback_content.getText().toString().trim()) || TextUtils.isEmpty(mEd_feedback_phone.getText().toString().trim())) {
                    ToastUtils.showShort(getString(R.string.input_not_empty));
                } else {
                    // ViewModelProvider returns the same instance for this activity as in
                    // initData, so the observer registered there receives this request's result.
                    feedbackVM = new ViewModelProvider(FeedbackActivity.this).get(FeedbackVM.class);
                    feedbackVM.requestSaveFeedBackData(FeedbackActivity.this, mEd_feedback_content.getText().toString().trim(), mEd_feedback_phone.getText().toString().trim());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initData() {
        feedbackVM = new ViewModelProvider(this).get(FeedbackVM.class);
        feedbackVM.getSaveFeedBackData().observe(this, stringResultConvert -> {
            handleSaveFeedBackData(stringResultConvert);
        });
    }

    private void handleSaveFeedBackData(ResultConvert<String> stringResultConvert) {
        stringResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The success toast is centred and shifted 130 dp down on ROMs matched by
                // RomUtils.isOppo or isVivo, and 130 dp up on all others.
                ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, RomUtils.isOppo() || RomUtils.isVivo() ? SizeUtils.dp2px(130) : -SizeUtils.dp2px(130)).setDurationIsLong(false).show(successView);
                mEd_feedback_content.setText("");
                mEd_feedback_phone.setText("");
            }

            @Override
            public void onFailed(int code, String msg) {
                // The failure message is shown exactly as returned, with no local fallback text.
                ToastUtils.showShort(msg);
            }
        });
    }
}
