/*
 * Wraps one list of OperaBean items, exposed both as a public field and through a getter and
 * setter.
 */
package com.dralelio.drama.model;

import java.util.List;

public class HighlightInfo {

    public List<OperaBean> operaList;

    public List<OperaBean> getOperaList() {
        return operaList;
    }

    public void setOperaList(List<OperaBean> operaList) {
        this.operaList = operaList;
    }
}
