/*
 * One guide page: it reads its index and image resource from the arguments set by newInstance,
 * shows the image, and shows the start button only on the page with index 2. Tapping the button
 * stores false under guide_page, opens SplashActivity and finishes the host activity.
 */
package com.dralelio.drama.business.welcome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.dralelio.drama.R;
import com.dralelio.drama.uicomponent.base.BaseFragment;

public class GuideImageFragment extends BaseFragment {

    public static final String TAG_imageId = "TAG_imageId";
    public static final String TAG_index = "TAG_index";

    public int ImageId;
    public int index;

    /**
     * Values travel in an arguments Bundle, which the framework keeps when it re-creates the
     * fragment, unlike constructor parameters.
     */
    public static GuideImageFragment newInstance(int index, int imageId) {
        GuideImageFragment guideImageFragment = new GuideImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_index, index);
        bundle.putInt(TAG_imageId, imageId);
        guideImageFragment.setArguments(bundle);
        return guideImageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    public void initView(View rootView) {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.tt_transparent);
        mImmersionBar.init();

        Button startButton = rootView.findViewById(R.id.bt_start);
        ImageView guideImage = rootView.findViewById(R.id.guide_image);

        // Without arguments the image keeps its layout default and the button gets no listener.
        if (getArguments() == null) {
            return;
        }

        ImageId = getArguments().getInt(TAG_imageId);
        index = getArguments().getInt(TAG_index);

        guideImage.setImageResource(ImageId);
        startButton.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        // Navigation runs first, and the click is reported to the Sensors Data helper afterwards.
        startButton.setOnClickListener(view -> {
            jump();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean enableUMTracker() {
        return false;
    }

    /**
     * 跳转
     */
    private void jump() {
        // The flag is written before the next screen is started.
        StoreImpl.getInstance().putBoolean("guide_page", false);

        startActivity(new Intent(getActivity(), SplashActivity.class));
        // The host is finished only while the fragment is still attached, so going back does not
        // return to the guide.
        if (this.getActivity() != null) {
            this.getActivity().finish();
        }
    }
}
