package com.dralelio.drama.common.event;

import com.dralelio.drama.model.EpisodeBean;

/**
 * Tells the lists showing episodes that this episode is unlocked.
 */
public class UnlockingEpisodeEvent {

    public EpisodeBean episodeBean;

    public UnlockingEpisodeEvent(EpisodeBean episodeBean) {
        // The bean is held as given, so receivers see the same object the sender has.
        this.episodeBean = episodeBean;
    }

    public EpisodeBean getEpisodeBean() {
        return episodeBean;
    }
}
