/*
 * A full-width popup of a given pixel height that shows one of two panes, chosen by type at
 * construction. One pane is an opera summary with a title, tag chips and a collapsible brief,
 * which setData fills later. The other is a four-column episode grid, filled once from the list
 * passed to the constructor. Tapping an episode marks it as the only chosen item and reports its
 * index to OnVideoPupDialogListener.
 */
package com.dralelio.drama.uicomponent.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.ChooseEpisodeAdapter;
import com.dralelio.drama.model.ArtistInfo;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.TitleCategory;
import com.dralelio.drama.model.VideoDetail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class VideoSummaryPopupWindow extends PopupWindow {

    public final Context mContext;
    public final TextView summaryOperaTitle;
    public final CollapsibleTextView collapsibleTextView;
    public final AutoFlowLayout tagLayout;
    public ConstraintLayout layoutChooseEpisode;
    public ConstraintLayout layoutVideoSummary;
    public RecyclerView rvChooseEpisode;
    public ChooseEpisodeAdapter chooseEpisodeAdapter;
    public OnVideoPupDialogListener onVideoPupDialogListener;
    /**
     * Used only when the popup shows the episode pane, where it becomes the adapter's data.
     */
    public List<OperaBean> operaBeanList;
    public int type;

    /**
     * rvHeightStr is a pixel height passed straight to setHeight. Any type other than
     * PopupType.summary shows the episode pane, and only in that case is the grid built.
     */
    public VideoSummaryPopupWindow(Context context, int rvHeightStr, int type, List<OperaBean> operaBeanList) {
        super(context);
        this.mContext = context;
        this.type = type;
        this.operaBeanList = operaBeanList;
        View contentView = View.inflate(mContext, R.layout.video_summary_view, null);
        layoutChooseEpisode = contentView.findViewById(R.id.layout_choose_episode);
        layoutVideoSummary = contentView.findViewById(R.id.layout_video_summary);
        rvChooseEpisode = contentView.findViewById(R.id.rv_choose_episode);
        summaryOperaTitle = contentView.findViewById(R.id.summary_opera_title);
        LinearLayout summaryClose = contentView.findViewById(R.id.summary_close);
        tagLayout = contentView.findViewById(R.id.summary_tag_layout);
        collapsibleTextView = contentView.findViewById(R.id.summary_introuce);

        if (type == PopupType.summary) {
            layoutVideoSummary.setVisibility(View.VISIBLE);
            layoutChooseEpisode.setVisibility(View.GONE);
        } else {
            layoutVideoSummary.setVisibility(View.GONE);
            layoutChooseEpisode.setVisibility(View.VISIBLE);
            initRecycler();
        }
        // The close control dismisses the popup in either pane.
        summaryClose.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setContentView(contentView);
        initAttrs(rvHeightStr);
    }

    /**
     * A null detail leaves the views unchanged. Category chips and then artist chips are added in
     * that order, each inflated from the same item layout with 14 sp text.
     */
    public void setData(VideoDetail detail) {
        if (detail == null) return;
        summaryOperaTitle.setText(detail.getOperaTitle());

        List<TitleCategory> categoryList = detail.getCategoryList();
        if (categoryList != null && categoryList.size() > 0) {
            // The layout is cleared only in this branch, before the category chips are added.
            tagLayout.removeAllViews();
            for (TitleCategory titleCategory : categoryList) {
                View historyItemView = View.inflate(mContext, R.layout.search_history_item, null);
                TextView historyItem = historyItemView.findViewById(R.id.history_item);
                historyItem.setText(titleCategory.getCategoryName());
                historyItem.setTextSize(14);
                historyItem.setTextColor(mContext.getResources().getColor(R.color.tag_text_color));
                historyItem.setBackgroundResource(R.drawable.video_detail_flag);
                tagLayout.addView(historyItemView);
            }
        }

        List<ArtistInfo> artistList = detail.getArtistList();
        if (artistList != null && artistList.size() > 0) {
            for (ArtistInfo artistInfo : artistList) {
                View historyItemView = View.inflate(mContext, R.layout.search_history_item, null);
                TextView historyItem = historyItemView.findViewById(R.id.history_item);
                historyItem.setText(artistInfo.getArtistName());
                historyItem.setTextSize(14);
                historyItem.setTextColor(mContext.getResources().getColor(R.color.tag_text_color));
                historyItem.setBackgroundResource(R.drawable.video_detail_flag);
                tagLayout.addView(historyItemView);
            }
        }

        // The brief is set in normal buffer mode, with its colour given as a hex string.
        collapsibleTextView.setDesc(detail.getBrief(), TextView.BufferType.NORMAL, false, "#808080");

    }

    private void initAttrs(int rvHeightStr) {
        // The width fills the parent and the height is the pixel value from the constructor.
        // Focusable lets the popup take key input.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(rvHeightStr);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.summary_popup_anim);
    }

    private void initRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rvChooseEpisode.setLayoutManager(gridLayoutManager);
        // With no item animator, the full refresh on every tap redraws the grid without change
        // animations.
        rvChooseEpisode.setItemAnimator(null);
        chooseEpisodeAdapter = new ChooseEpisodeAdapter();
        rvChooseEpisode.setAdapter(chooseEpisodeAdapter);
        chooseEpisodeAdapter.setNewInstance(operaBeanList);
        chooseEpisodeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Selection is updated only when a listener is set; without one, taps change nothing.
            if (onVideoPupDialogListener != null) {
                // Every item is rewritten so that only the tapped one is chosen. For example,
                // tapping index 2 in a list of 5 sets index 2 true and indexes 0, 1, 3 and 4
                // false; notifyDataSetChanged then rebinds them all.
                for (int i = 0; i < chooseEpisodeAdapter.getData().size(); i++) {
                    if (position == i) {
                        chooseEpisodeAdapter.getData().get(i).setIs_choose(true);
                    } else {
                        chooseEpisodeAdapter.getData().get(i).setIs_choose(false);
                    }
                }
                chooseEpisodeAdapter.notifyDataSetChanged();
                onVideoPupDialogListener.choosePosition(position);
            }
        });
    }

    public void setVideoPupDialogListener(OnVideoPupDialogListener onVideoPupDialogListener) {
        this.onVideoPupDialogListener = onVideoPupDialogListener;
    }

    public interface OnVideoPupDialogListener {
        void choosePosition(int position);
    }

    /**
     * The allowed type values. CLASS retention keeps the annotation for lint checks, not at
     * runtime.
     */
    @IntDef({PopupType.summary, PopupType.episode})
    @Retention(RetentionPolicy.CLASS)
    public @interface PopupType {
        int summary = 0;
        int episode = 1;
    }
}
