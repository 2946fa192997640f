package com.dralelio.drama.common.utils;

import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.model.OperaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Drama list data processing tool class
 */
public final class OperaListConvert {

    /**
     * Inserts divider items (item type 2) depending on the number of beans:
     * after the fourth item, and for eight or more items also at the end
     */
    public static List<OperaBean> convertOperaBeanByDivider(List<OperaBean> operaBeans) {
        // Null or empty input yields a new empty list rather than the argument.
        if (null == operaBeans || operaBeans.size() == 0) {
            return new ArrayList<>();
        }
        final int size = operaBeans.size();
        // Lists of 1 to 3 are returned unchanged; longer lists are modified in place, so the
        // caller's list gains the dividers.
        if (size < 4) {
            return operaBeans;
        } else if (size < 8) {
            OperaBean operaBean = new OperaBean();
            operaBean.setItemType(OperaItemType.DIVIDER);
            operaBeans.add(4, operaBean);
        } else {
            OperaBean operaBean1 = new OperaBean();
            operaBean1.setItemType(OperaItemType.DIVIDER);
            OperaBean operaBean2 = new OperaBean();
            operaBean2.setItemType(OperaItemType.DIVIDER);
            operaBeans.add(4, operaBean1);
            operaBeans.add(operaBean2);
        }
        return operaBeans;
    }

}
