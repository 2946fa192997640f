/*
 * Shows one topic: a title, three text blocks, up to three images, the author, a relative time and
 * an optional video. The topic id comes from the launching Intent, or -1 if it is absent.
 * fetchData shows the loading layout and asks TopicDetailVM for the topic. The observed reply then
 * either fills the views, shows the no-data layout when the result is null, or shows the
 * network-error layout on failure. The embedded player follows the activity lifecycle: it pauses
 * in onPause, plays in onResume and is released in onDestroy.
 */
package com.dralelio.drama.business.detail.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eldatix.adlib.ad.impl.auto.TTAutoRenderFeedImpl;
import com.dralelio.drama.R;
import com.dralelio.drama.business.detail.vm.TopicDetailVM;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.OperaTopDetail;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.player.refactor.ui.PlayerView2;

/**
 * 剧目
 */
public class TopicDetailActivity extends BaseActivity {

    public static final String TOPIC_ID_TAG = "TOPIC_ID_TAG";

    public int topicId;
    public PlayerView2 playerView;
    public TextView tvAuthor;
    public TextView tvTime;


    public ImageView imvTopicDetail1;
    public ImageView imvTopicDetail2;
    public ImageView imvTopicDetail3;
    public TextView contentText1;
    public TextView contentText2;
    public TextView contentText3;
    public TextView detailTitle;

    public TopicDetailVM topicDetailVM;

    public TTAutoRenderFeedImpl mTTAutoRenderFeedImpl;
    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void initView() {
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE)
                .setBarBackgroundColor(Color.WHITE)
                .setCenterTitle(R.string.topic_detail_text)
                .build();

        detailTitle = findViewById(R.id.topic_detail_title);
        contentText1 = findViewById(R.id.topic_detail_content1);
        contentText2 = findViewById(R.id.topic_detail_content2);
        contentText3 = findViewById(R.id.topic_detail_content3);
        imvTopicDetail1 = findViewById(R.id.imv_topic_detail_1);
        imvTopicDetail2 = findViewById(R.id.imv_topic_detail_2);
        imvTopicDetail3 = findViewById(R.id.imv_topic_detail_3);
        tvAuthor = findViewById(R.id.tv_author);
        tvTime = findViewById(R.id.tv_time);
        playerView = findViewById(R.id.topic_detail_vedio);
        playerView.hideOptLayout();
    }

    @Override
    public void initData() {
        // The default of -1 is still sent to the view model if the extra is missing.
        topicId = getIntent().getIntExtra(TOPIC_ID_TAG, -1);
        topicDetailVM = new ViewModelProvider(this).get(TopicDetailVM.class);
        topicDetailVM.getOperaTopDetailData().observe(this, this::handleOperaTopDetailData);
        fetchData();
    }

    @Override
    public void noNetworkRefresh() {
        if (!NetworkUtils.isConnected()) {
            showNetErrorLayout();
        } else {
            // Once connected, this refetches, which shows the loading layout again.
            fetchData();
        }
    }

    private void fetchData() {
        showLoadingLayout();
        topicDetailVM.requestOperaDetail(this, topicId);
    }

    private void handleOperaTopDetailData(ResultConvert<OperaTopDetail> resultConvert) {
        resultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<OperaTopDetail>() {
            @Override
            public void onFailed(int code, String msg) {
                showNetErrorLayout();
            }

            @Override
            public void onSuccess(OperaTopDetail result) {
                if (result == null) {
                    showNoDataLayout();
                    return;
                }
                fillInDetail(result);
            }
        });
    }

    private void fillInDetail(OperaTopDetail result) {
        // Images are sized to the screen width minus 32dp by 116dp high. For example, a 1080px
        // screen at density 3 gives 984 by 348 pixels.
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32);
        int height = SizeUtils.dp2px(116);
        detailTitle.setText(result.getTitle());
        contentText1.setText(result.getContent1());
        contentText2.setText(result.getContent2());
        contentText3.setText(result.getContent3());
        // The localized author label is prefixed to the author name.
        tvAuthor.setText(getString(R.string.author) + result.getAuther());
        tvTime.setText(Util.getTimeAgo(result.getCreateTime()));
        // Each image slot is hidden when its URL is empty. Otherwise it is shown and loaded at the
        // fixed size with 3dp rounded corners, bypassing the memory cache and decoding as RGB_565,
        // which uses 2 bytes per pixel instead of 4.
        if (TextUtils.isEmpty(result.getImageUrl1())) {
            imvTopicDetail1.setVisibility(View.GONE);
        } else {
            imvTopicDetail1.setVisibility(View.VISIBLE);
            Glide.with(this).load(result.getImageUrl1()).skipMemoryCache(true).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(3)))).override(width, height).format(DecodeFormat.PREFER_RGB_565).into(imvTopicDetail1);
        }
        if (TextUtils.isEmpty(result.getImageUrl2())) {
            imvTopicDetail2.setVisibility(View.GONE);
        } else {
            imvTopicDetail2.setVisibility(View.VISIBLE);
            Glide.with(this).load(result.getImageUrl2()).skipMemoryCache(true).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(3)))).override(width, height).format(DecodeFormat.PREFER_RGB_565).into(imvTopicDetail2);
        }
        if (TextUtils.isEmpty(result.getImageUrl3())) {
            imvTopicDetail3.setVisibility(View.GONE);
        } else {
            imvTopicDetail3.setVisibility(View.VISIBLE);
            Glide.with(this).load(result.getImageUrl3()).skipMemoryCache(true).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(3)))).override(width, height).format(DecodeFormat.PREFER_RGB_565).into(imvTopicDetail3);
        }
        if (!TextUtils.isEmpty(result.getVideoUrl())) {
            // The video loads from position 0. Without a video URL the player view is hidden
            // instead.
            playerView.loadByUrl(result.getVideoUrl(), "", 0L);
        } else {
            playerView.setVisibility(View.GONE);
        }
        showDataLayout();
    }

    public static void newInstance(Context context, int topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(TOPIC_ID_TAG, topicId);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player pauses whenever the activity leaves the foreground, and onResume plays it
        // again.
        playerView.playOrPause(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        playerView.playOrPause(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player. The feed ad object is destroyed and cleared only if it was set.
        playerView.release();
        if (mTTAutoRenderFeedImpl != null) {
            mTTAutoRenderFeedImpl.destroy();
            mTTAutoRenderFeedImpl = null;
        }
    }
}
