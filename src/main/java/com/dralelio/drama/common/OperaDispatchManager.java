/*
 * Bridges short-drama entities and their local database records. It merges stored download state
 * into beans, saves or deletes download records, writes watch history rows, and converts between
 * the opera, video-detail, video-history and history bean shapes. queryOpera and opt run their
 * database work inside an Observable that is scheduled through RxDispatcherTools.ioMain() and
 * report back on the main thread, with errors dropped. The history save and update methods call
 * the data manager directly on the caller's thread. One shared instance is reached through get().
 */
package com.dralelio.drama.common;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.model.HaotuOperaBean;
import com.dralelio.drama.model.HaotuVideoDetailBean;
import com.dralelio.drama.model.HaotuVideoHistoryBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.OperaHistory;
import com.dralelio.drama.room.DramaDataManager;

import io.reactivex.Observable;

public class OperaDispatchManager {
    /**
     * Operation codes for opt: SAVE_OPT inserts, and any other value, including DELETE_OPT,
     * deletes.
     */
    public static final int SAVE_OPT = 0;
    public static final int DELETE_OPT = 1;
    public static final String TAG = "OperaDispatchManager";

    /**
     * Lazy holder: the instance is created when get() first touches Holder, and class
     * initialization makes that creation happen once.
     */
    public static class Holder {
        public static final OperaDispatchManager OPERA_DISPATCH_MANAGER
                = new OperaDispatchManager();
    }

    public static OperaDispatchManager get() {
        return Holder.OPERA_DISPATCH_MANAGER;
    }

    /**
     * 查询下载记录并同步下载状态
     *
     * @param opera
     */
    @SuppressLint("CheckResult")
    public void queryOpera(OperaBean opera, @NonNull OnOperaChangeListener listener) {
        // A null opera returns without ever calling the listener. Otherwise the stored row's
        // downloaded length, file path, percent and status overwrite the same fields on the passed
        // object itself, which is then handed to the listener on the main thread. With no stored
        // row, the opera is delivered unchanged. Query errors are ignored, so the listener is not
        // called on failure.
        if (opera == null) {
            return;
        }
        Observable.<OperaBean>create(emitter -> {
            OperaBean operaById1 = DramaDataManager.getInstance().queryOperaById(opera.getId());

            if (operaById1 != null) {
                opera.setDownloadedLen(operaById1.getDownloadedLen());
                opera.setFilePath(operaById1.getFilePath());
                opera.setPercent(operaById1.getPercent());
                opera.setDownloadStatus(operaById1.getDownloadStatus());
            }

            emitter.onNext(opera);

        }).compose(RxDispatcherTools.ioMain())
                .subscribe(listener::onChangeState
                        , error -> {
                        });


    }

    /**
     * 操作数据存储并更新
     *
     * @param opera
     */
    @SuppressLint("CheckResult")
    private void opt(OperaBean opera, int operaType, boolean download) {

        // With SAVE_OPT and download false, the stored download fields are copied onto the opera
        // before the insert, so the insert carries the recorded download progress rather than the
        // bean's own values. With download true, the bean's download fields are written as given.
        // The emitted true and any error are both discarded, so callers get no result.
        Observable.create(emitter -> {
            if (operaType == SAVE_OPT) {
                if(!download){
                    OperaBean operaById1 = DramaDataManager.getInstance().queryOperaById(opera.getId());

                    if(operaById1!=null){
                        opera.setDownloadedLen(operaById1.getDownloadedLen());
                        opera.setFilePath(operaById1.getFilePath());
                        opera.setPercent(operaById1.getPercent());
                        opera.setDownloadStatus(operaById1.getDownloadStatus());
                    }
                }
                DramaDataManager.getInstance().insertOpera(opera);
            } else {
                DramaDataManager.getInstance().deleteOpera(opera);
            }
            emitter.onNext(true);

        }).compose(RxDispatcherTools.ioMain())
                .subscribe(b -> {
                }
                        , error -> {
                        });


    }

    /**
     * 保存短剧观看记录
     *
     * @param opera
     */
    public void saveOperaHistory(OperaBean opera) {
        // Null is ignored. The row is inserted on the calling thread, not through the Rx path used
        // for download records.
        if (opera == null) {
            return;
        }

        recordWatchHistory(opera);
    }


    /**
     * 更新短剧观看记录
     *
     * @param opera
     */
    public void updateOperaHistory(OperaBean opera) {
        // Uses the same field mapping as saveOperaHistory, but the row goes through
        // updateOperaHistory instead of an insert.
        if (opera == null) {
            return;
        }
        updateWatchHistory(opera);
    }

    /**
     * Converts to the history shape and inserts it synchronously. A null bean is ignored, so the
     * converter's null result never reaches the insert.
     */
    public void saveHaotuHistory(HaotuVideoDetailBean haotuVideo) {
        if (haotuVideo == null) {
            return;
        }
        HaotuVideoHistoryBean videoBean = covertHaotuHistoryVideo(haotuVideo);
        DramaDataManager.getInstance().insertHtHistory(videoBean);
    }

    /**
     * 保存下载记录
     *
     * @param opera
     */
    public void saveOperaByDownload(OperaBean opera) {
        if (opera == null) {
            return;
        }
        // Passes download true, so the bean's download fields are stored exactly as they are.
        opt(opera, SAVE_OPT, true);
    }

    /**
     * 删除下载记录
     *
     * @param opera
     */
    public void deleteOpera(OperaBean opera) {
        if (opera == null) {
            return;
        }
        // The download flag does not matter for a delete, because opt only reads it on the save
        // branch.
        opt(opera, DELETE_OPT, false);
    }


    //实体类的转化方法
    public static HaotuVideoDetailBean covertHaotuVideo(HaotuVideoHistoryBean haotuVideoHistoryBean) {
        // Returns null for null input. Artist name and face are always wrapped in a new MediaDTO,
        // even when both are null, so the result's media is never null.
        if (haotuVideoHistoryBean == null) {
            return null;
        }
        HaotuVideoDetailBean videoBean = new HaotuVideoDetailBean();
        videoBean.setVideo_id(haotuVideoHistoryBean.getVideo_id());
        videoBean.setTitle(haotuVideoHistoryBean.getTitle());
        videoBean.setName(videoBean.getName());
        videoBean.setUri(haotuVideoHistoryBean.getUri());

        videoBean.setSize(haotuVideoHistoryBean.getSize());
        videoBean.setVideo_cover(haotuVideoHistoryBean.getVideo_cover());
        videoBean.setLike_num(haotuVideoHistoryBean.getLike_num());
        videoBean.setPlay_num(haotuVideoHistoryBean.getPlay_num());
        videoBean.setDuration(haotuVideoHistoryBean.getDuration());
        videoBean.setPreviewTime(haotuVideoHistoryBean.getPreviewTime());
        videoBean.setPlayProgress(haotuVideoHistoryBean.getPlayProgress());
        videoBean.setSeekPosition(haotuVideoHistoryBean.getSeekPosition());
        videoBean.setCategory(haotuVideoHistoryBean.getCategory());
        videoBean.setLogId(haotuVideoHistoryBean.getLog_id());
        videoBean.setReferpage(haotuVideoHistoryBean.getReferpage());
        HaotuVideoDetailBean.MediaDTO baseArtistInfo = new HaotuVideoDetailBean.MediaDTO();
        baseArtistInfo.setName(haotuVideoHistoryBean.getArtistName());
        baseArtistInfo.setAvatar(haotuVideoHistoryBean.getArtistFace());

        videoBean.setMedia(baseArtistInfo);

        return videoBean;
    }

    //实体类的转化方法
    public static HaotuOperaBean covertOpera(HaotuVideoDetailBean haotuVideo) {
        // Expects a non-null detail bean. The video title fills both title and operaTitle, and the
        // item type is fixed to HAOTU_NORAMAL. Artist fields stay unset when media is null.
        HaotuOperaBean opera = new HaotuOperaBean();
        opera.setVideo_id(haotuVideo.getVideo_id());
        opera.setTitle(haotuVideo.getTitle());
        opera.setOperaTitle(haotuVideo.getTitle());
        opera.setOperaUrl(haotuVideo.getUri());

        opera.setSize(haotuVideo.getSize());
        opera.setOperaSurfacePlot(haotuVideo.getVideo_cover());
        opera.setPraiseNumber(haotuVideo.getLike_num());
        opera.setPlayNumber(haotuVideo.getPlay_num());
        opera.setAllTime(haotuVideo.getDuration());
        opera.setItemType(OperaItemType.HAOTU_NORAMAL);
        opera.setPreviewTime(haotuVideo.getPreviewTime());
        opera.setPlayProgress(haotuVideo.getPlayProgress());
        opera.setCategoryName(haotuVideo.getCategory());
        opera.setLog_id(haotuVideo.getLogId());
        opera.setReferpage(haotuVideo.getReferpage());
        if (haotuVideo.getMedia() != null) {
            opera.setArtistName(haotuVideo.getMedia().getName());
            opera.setArtistFace(haotuVideo.getMedia().getAvatar());
        }
        return opera;
    }

    //实体类的转化方法
    public static HaotuVideoDetailBean covertHaotuVideo(OperaBean opera) {
        // Title and name both use title, falling back to operaTitle when title is null or empty.
        // For example, title "" and operaTitle "Ep 1" give a title and name of "Ep 1". The media
        // wrapper is always created here as well.
        if (opera == null) {
            return null;
        }
        HaotuVideoDetailBean videoBean = new HaotuVideoDetailBean();
        videoBean.setVideo_id(opera.getVideo_id());
        videoBean.setTitle(TextUtils.isEmpty(opera.getTitle()) ? opera.getOperaTitle() : opera.getTitle());
        videoBean.setName(TextUtils.isEmpty(opera.getTitle()) ? opera.getOperaTitle() : opera.getTitle());
        videoBean.setUri(opera.getOperaUrl());

        videoBean.setSize(opera.getSize());
        videoBean.setVideo_cover(opera.getOperaSurfacePlot());
        videoBean.setLike_num(opera.getPraiseNumber());
        videoBean.setPlay_num(opera.getPlayNumber());
        videoBean.setDuration(opera.getAllTime());
        videoBean.setPreviewTime(opera.getPreviewTime());
        videoBean.setPlayProgress(opera.getPlayProgress());
        videoBean.setCategory(opera.getCategoryName());
        // Unlike covertHaotuVideo(HaotuVideoHistoryBean), this path also copies the channel id.
        videoBean.setChannelId(opera.getChannel_id());
        videoBean.setLogId(opera.getLog_id());
        videoBean.setReferpage(opera.getReferpage());
        HaotuVideoDetailBean.MediaDTO baseArtistInfo = new HaotuVideoDetailBean.MediaDTO();
        baseArtistInfo.setName(opera.getArtistName());
        baseArtistInfo.setAvatar(opera.getArtistFace());
        videoBean.setMedia(baseArtistInfo);

        return videoBean;
    }

    public static HaotuVideoHistoryBean covertHaotuHistoryVideo(HaotuVideoDetailBean haotuVideo) {
        // Returns null for null input. Name and channel id are not carried over, and artist fields
        // are copied only when media is present.
        if (haotuVideo == null) {
            return null;
        }
        HaotuVideoHistoryBean videoBean = new HaotuVideoHistoryBean();

        videoBean.setVideo_id(haotuVideo.getVideo_id());
        videoBean.setTitle(haotuVideo.getTitle());
        videoBean.setUri(haotuVideo.getUri());

        videoBean.setSize(haotuVideo.getSize());
        videoBean.setVideo_cover(haotuVideo.getVideo_cover());
        videoBean.setLike_num(haotuVideo.getLike_num());
        videoBean.setPlay_num(haotuVideo.getPlay_num());
        videoBean.setDuration(haotuVideo.getDuration());
        videoBean.setPreviewTime(haotuVideo.getPreviewTime());
        videoBean.setPlayProgress(haotuVideo.getPlayProgress());
        videoBean.setCategory(haotuVideo.getCategory());
        videoBean.setSeekPosition(haotuVideo.getSeekPosition());
        videoBean.setLog_id(haotuVideo.getLogId());
        videoBean.setReferpage(haotuVideo.getReferpage());


        if (haotuVideo.getMedia() != null) {
            videoBean.setArtistName(haotuVideo.getMedia().getName());
            videoBean.setArtistFace(haotuVideo.getMedia().getAvatar());
        }

        return videoBean;
    }

    /**
     * Copies the opera's display, stats, playback position and episode fields into a fresh history
     * row and inserts it. Download state is not part of the history row.
     */
    private void recordWatchHistory(OperaBean opera) {
        if (opera == null) {
            return;
        }

        OperaHistory operaHistory = new OperaHistory();
        operaHistory.setId(opera.getId());
        operaHistory.setOperaTitle(opera.getOperaTitle());
        operaHistory.setOperaUrl(opera.getOperaUrl());
        operaHistory.setOperaBanner(opera.getOperaBanner());
        operaHistory.setOperaSurfacePlot(opera.getOperaSurfacePlot());
        operaHistory.setSize(opera.getSize());
        operaHistory.setDisplayOrder(opera.getDisplayOrder());
        operaHistory.setPraised(opera.getPraised());
        operaHistory.setPraiseNumber(opera.getPraiseNumber());
        operaHistory.setPlayNumber(opera.getPlayNumber());
        operaHistory.setPlayMillionTimes(opera.getPlayMillionTimes());
        operaHistory.setPraiseMillionTimes(opera.getPraiseMillionTimes());
        operaHistory.setAllTime(opera.getAllTime());
        operaHistory.setArtistName(opera.getArtistName());
        operaHistory.setPreviewTime(opera.getPreviewTime());
        operaHistory.setResCode(opera.getResCode());
        operaHistory.setPlayProgress(opera.getPlayProgress());
        operaHistory.setSeekPosition(opera.getSeekPosition());
        operaHistory.setRecentlyReleased(opera.isRecentlyReleased());
        operaHistory.setCategoryName(opera.getCategoryName());
        operaHistory.setEpisode(opera.isEpisode());
        operaHistory.setEpisodeId(opera.getEpisodeId());
        operaHistory.setLocked(opera.isLocked());


        DramaDataManager.getInstance().insertOperaHistory(operaHistory);


    }

    /**
     * Builds the same history row as recordWatchHistory, field for field, so the two mappings must
     * be changed together. Only the final data manager call differs.
     */
    private void updateWatchHistory(OperaBean opera) {
        if (opera == null) {
            return;
        }

        OperaHistory operaHistory = new OperaHistory();
        operaHistory.setId(opera.getId());
        operaHistory.setOperaTitle(opera.getOperaTitle());
        operaHistory.setOperaUrl(opera.getOperaUrl());
        operaHistory.setOperaBanner(opera.getOperaBanner());
        operaHistory.setOperaSurfacePlot(opera.getOperaSurfacePlot());
        operaHistory.setSize(opera.getSize());
        operaHistory.setDisplayOrder(opera.getDisplayOrder());
        operaHistory.setPraised(opera.getPraised());
        operaHistory.setPraiseNumber(opera.getPraiseNumber());
        operaHistory.setPlayNumber(opera.getPlayNumber());
        operaHistory.setPlayMillionTimes(opera.getPlayMillionTimes());
        operaHistory.setPraiseMillionTimes(opera.getPraiseMillionTimes());
        operaHistory.setAllTime(opera.getAllTime());
        operaHistory.setArtistName(opera.getArtistName());
        operaHistory.setPreviewTime(opera.getPreviewTime());
        operaHistory.setResCode(opera.getResCode());
        operaHistory.setPlayProgress(opera.getPlayProgress());
        operaHistory.setSeekPosition(opera.getSeekPosition());
        operaHistory.setRecentlyReleased(opera.isRecentlyReleased());
        operaHistory.setCategoryName(opera.getCategoryName());
        operaHistory.setEpisode(opera.isEpisode());
        operaHistory.setEpisodeId(opera.getEpisodeId());
        operaHistory.setLocked(opera.isLocked());


        DramaDataManager.getInstance().updateOperaHistory(operaHistory);


    }

    /**
     * Converts the detail bean to the history shape and updates the stored row on the calling
     * thread. A null bean is ignored.
     */
    private void updateWatchHistory(HaotuVideoDetailBean haotuVideo) {
        if (haotuVideo == null) {
            return;
        }
        HaotuVideoHistoryBean videoBean = covertHaotuHistoryVideo(haotuVideo);
        DramaDataManager.getInstance().updateHtHistory(videoBean);
    }

    //实体类的转化方法
    public OperaBean covertOpera(OperaHistory operaHistory) {
        // An instance method, unlike the static converters, and it expects a non-null history row.
        // It maps the history fields back onto a new opera. Download fields are left at their
        // defaults, and queryOpera can fill them in afterwards.
        OperaBean opera = new OperaBean();
        opera.setId(operaHistory.getId());
        opera.setOperaTitle(operaHistory.getOperaTitle());
        opera.setOperaUrl(operaHistory.getOperaUrl());
        opera.setSize(operaHistory.getSize());
        opera.setOperaBanner(operaHistory.getOperaBanner());
        opera.setOperaSurfacePlot(operaHistory.getOperaSurfacePlot());
        opera.setDisplayOrder(operaHistory.getDisplayOrder());
        opera.setPraised(operaHistory.getPraised());
        opera.setPraiseNumber(operaHistory.getPraiseNumber());
        opera.setPlayNumber(operaHistory.getPlayNumber());
        opera.setPlayMillionTimes(operaHistory.getPlayMillionTimes());
        opera.setPraiseMillionTimes(operaHistory.getPraiseMillionTimes());
        opera.setAllTime(operaHistory.getAllTime());
        opera.setArtistName(operaHistory.getArtistName());
        opera.setPreviewTime(operaHistory.getPreviewTime());
        opera.setResCode(operaHistory.getResCode());
        opera.setRecentlyReleased(operaHistory.isRecentlyReleased());
        opera.setCategoryName(operaHistory.getCategoryName());
        opera.setEpisode(operaHistory.isEpisode());
        opera.setEpisodeId(operaHistory.getEpisodeId());
        opera.setLocked(operaHistory.isLocked());
        opera.setPlayProgress(operaHistory.getPlayProgress());
        opera.setSeekPosition(operaHistory.getSeekPosition());


        return opera;
    }


    /**
     * Receives the opera from queryOpera on the main thread, after stored download state has been
     * merged in.
     */
    public interface OnOperaChangeListener {
        void onChangeState(OperaBean opera);
    }


}
