package com.dralelio.drama.common.event;

import com.dralelio.drama.model.OperaBean;

import java.util.List;

/**
 * Carries a fresh first page of the intelligent recommendation to the home feed.
 */
public class RefreshIntelligentRecommendDataEvent {

    public List<OperaBean> list;

    public RefreshIntelligentRecommendDataEvent(List<OperaBean> list) {
        // The list is stored as given, not copied, so receivers share it with the sender.
        this.list = list;
    }

    public List<OperaBean> getList() {
        return list;
    }
}
