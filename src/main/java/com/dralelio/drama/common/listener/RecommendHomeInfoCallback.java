package com.dralelio.drama.common.listener;

import com.dralelio.drama.model.CategoryBean;
import com.dralelio.drama.model.HomeInfo;

/**
 * What the recommend page asks of the home fragment that holds it.
 */
public interface RecommendHomeInfoCallback {
    /**
     * The home info the holding fragment currently has.
     */
    HomeInfo resultHomeInfo();

    /**
     * Asks the holding fragment to show the page of this category.
     */
    void switchCategoryFragment(CategoryBean categoryBean);
}
