/*
 * Groups operas into two lists, one still downloading and one finished. There is no constructor,
 * so both lists stay null until their setters are called.
 */
package com.dralelio.drama.model;

import java.util.List;

public class MyDownloadInfo {

    public List<OperaBean> downloadingOperas;
    public List<OperaBean> downloadCompleteOperas;

    public List<OperaBean> getDownloadCompleteOperas() {
        return downloadCompleteOperas;
    }

    public List<OperaBean> getDownloadingOperas() {
        return downloadingOperas;
    }

    public void setDownloadCompleteOperas(List<OperaBean> downloadCompleteOperas) {
        this.downloadCompleteOperas = downloadCompleteOperas;
    }

    public void setDownloadingOperas(List<OperaBean> downloadingOperas) {
        this.downloadingOperas = downloadingOperas;
    }
}
