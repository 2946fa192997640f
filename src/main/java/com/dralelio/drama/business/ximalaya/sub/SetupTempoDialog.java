/*
 * Bottom dialog for picking a playback tempo from eleven options, 0.5x to 3.0x in steps of 0.25.
 * When the view is created it reads the current tempo from XimalayaManager, shows it in the title
 * and builds the option list with the matching row marked. Tapping an unmarked row saves the new
 * tempo to XimalayaManager, then refreshes the rows and title and tells the listener given to
 * showAllowLossStatus. The listener is cleared on dismiss. initView must run before initData,
 * because initData needs the adapter and the tempo that initView sets up.
 */
package com.dralelio.drama.business.ximalaya.sub;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.TrackPlayTempoAdapter;
import com.dralelio.ximalaya.XimalayaManager;
import com.dralelio.ximalaya.bean.TrackPlayTempoBean;

import java.util.ArrayList;
import java.util.List;

public class SetupTempoDialog extends DialogFragment {
    /**
     * Set by showAllowLossStatus and cleared in onDismiss, so it can be null; each call through it
     * is guarded.
     */
    public OnSetupTempoListener onSetupTempoListener;
    public TrackPlayTempoAdapter trackPlayTempoAdapter;
    public TextView tvPlayTempoTitle;
    /**
     * Current tempo, read from XimalayaManager in initView and replaced on each selection;
     * initData matches rows against it by exact float equality.
     */
    public float tempo;

    /**
     * The window is set up here rather than in onCreateView. With no dialog it returns early and
     * leaves the window untouched.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the inflated layout's own background show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // -1 is MATCH_PARENT, so the window spans the full screen width.
            params.width = -1;
            // 450dp becomes pixels for the device; at density 3.0 that is 1350 px.
            params.height = SizeUtils.dp2px(450f);
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialog_animation);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_temp, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // After dismissal no selection reaches the caller, because the listener is dropped here.
        super.onDismiss(dialog);
        onSetupTempoListener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initData uses trackPlayTempoAdapter and tempo, and both are only set
        // inside initView.
        initView(view);
        initData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initData() {
       List<TrackPlayTempoBean> trackPlayTempoBeans = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            // i=0 gives 0.5, i=2 gives 1.0 and i=10 gives 3.0. Every step is a multiple of 0.25,
            // which a float holds exactly, so the equality check below is reliable. If the stored
            // tempo matches no step, no row is marked.
            float t = 0.5f + i * 0.25f;
            TrackPlayTempoBean tempoBean = new TrackPlayTempoBean(t,false);
            if(tempo == tempoBean.getTempo()){
                tempoBean.setChoose(true);
            }
            trackPlayTempoBeans.add(tempoBean);
        }
        // Replaces whatever list the adapter held with these eleven rows.
        trackPlayTempoAdapter.setNewInstance(trackPlayTempoBeans);
    }

    private void initView(View view) {
        TextView tvClose = view.findViewById(R.id.tv_close);
        RecyclerView rvTracksList = view.findViewById(R.id.rv_tracks_list);
        tvPlayTempoTitle = view.findViewById(R.id.tv_play_tempo_title);
        tempo = XimalayaManager.get().getTempo();
        // The tempo's float text plus "x" goes into the title, so 1.0f shows as "1.0x" and 1.25f
        // as "1.25x".
        String title =getString(R.string.track_play_tempo_title, tempo + "x");
        tvPlayTempoTitle.setText(title);
        rvTracksList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvTracksList.setAdapter(trackPlayTempoAdapter = new TrackPlayTempoAdapter());
        trackPlayTempoAdapter.setOnItemClickListener((adapter, view1, position) -> {
            TrackPlayTempoBean tempoBean = trackPlayTempoAdapter.getItem(position);
            // Tapping the row that is already marked does nothing: nothing is saved and the
            // listener is not called.
            if (!tempoBean.isChoose()) {
                // Every row is unmarked before the tapped one is marked, so only one row is ever
                // marked. notifyDataSetChanged then redraws them all.
                for (int i = 0; i < trackPlayTempoAdapter.getData().size(); i++) {
                    trackPlayTempoAdapter.getItem(i).setChoose(false);
                }
                trackPlayTempoAdapter.getItem(position).setChoose(true);
                trackPlayTempoAdapter.notifyDataSetChanged();
                // The manager is updated first, so the listener already sees the new tempo stored
                // when it is called.
                XimalayaManager.get().setTempo(tempoBean.getTempo());
                tempo = tempoBean.getTempo();
                String titleTempo =getString(R.string.track_play_tempo_title, tempo + "x");
                tvPlayTempoTitle.setText(titleTempo);
                if (onSetupTempoListener != null) {
                    onSetupTempoListener.setupTempo(tempo);
                }

            }
        });
        tvClose.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The callback is stored before the fragment is added, so it is in place by the time a row can
     * be tapped. commitAllowingStateLoss lets the dialog be added even after the host's state is
     * saved, at the risk of the addition being lost if that state is restored.
     */
    public void showAllowLossStatus(FragmentManager manager,
                                    OnSetupTempoListener dialogCallback) {
        this.onSetupTempoListener = dialogCallback;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, SetupTempoDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Each remaining lifecycle override calls super first and then reports the event to the
     * Sensors Data fragment tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Receives the newly chosen tempo after it has been saved to XimalayaManager.
     */
    public interface OnSetupTempoListener {
        void setupTempo(float tempo);

    }
}
