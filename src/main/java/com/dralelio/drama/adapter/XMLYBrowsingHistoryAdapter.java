/*
 * Binds AlbumHistory records to the track_play_history_item layout, showing album name, track
 * name, track duration and a playback progress label. Progress compares the saved position that
 * XimalayaManager returns for the record's track id against the track length scaled by 1000.
 * editMode controls whether each row's selection checkbox is shown, and toggling it through
 * setEditMode rebinds every row.
 */
package com.dralelio.drama.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.AlbumHistory;
import com.dralelio.ximalaya.XimalayaManager;

import org.jetbrains.annotations.NotNull;

public class XMLYBrowsingHistoryAdapter extends BaseQuickAdapter<AlbumHistory, BaseViewHolder> {

    /**
     * Public field: assigning it directly skips the notifyDataSetChanged in setEditMode, so rows
     * already bound keep their old checkbox visibility until they are rebound.
     */
    public boolean editMode;

    public XMLYBrowsingHistoryAdapter() {
        super(R.layout.track_play_history_item);
        editMode = false;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, AlbumHistory item) {

        ImageView imv_choose = holder.getView(R.id.imv_choose);
        if (editMode) {
            imv_choose.setSelected(item.isChecked());
            imv_choose.setVisibility(View.VISIBLE);
        } else {
            imv_choose.setVisibility(View.GONE);
        }

        GlideApp.with(getContext()).load(item.getAlbumImgUrl()).into((ImageView) holder.getView(R.id.imv_icon));

        holder.setText(R.id.tv_title, item.getAlbumName())
                .setText(R.id.tv_intro, item.getTrackName())
                .setText(R.id.tv_track_duration, Util.secToTime(item.getTrackTime()));

        // The stored length is scaled by 1000 to match the saved position's units; a zero length
        // or no saved position falls through to the not-played label.
        int trackPlayTime = item.getTrackTime() * 1000;
        int currentPosition = XimalayaManager.get().getHistoryPosition(item.getTrackId());
        if (currentPosition > 0 && trackPlayTime > 0) {
            float percent = (float) currentPosition / (float) trackPlayTime;
            int percentInt = (int) (percent * 100.0f);
            // Truncation example: 300 ms into a 60-second track gives 0.005, which becomes 0 and
            // is shown as 1%, so a started track never reads 0%. 59,500 ms gives 99.17, shown as
            // 99%; the finished label needs the position to reach the full length.
            if (percentInt == 0) {
                holder.setText(R.id.tv_process, StringUtils.getString(R.string.track_play_process, "1%"));
            } else if (percentInt > 99) {
                holder.setText(R.id.tv_process, StringUtils.getString(R.string.track_play_finish));
            } else {
                holder.setText(R.id.tv_process, StringUtils.getString(R.string.track_play_process, percentInt + "%"));
            }
        } else {
            holder.setText(R.id.tv_process, StringUtils.getString(R.string.track_not_play));
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Every row's checkbox visibility depends on this flag, so the whole list is rebound.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
