/*
 * Holds two integer ad settings for the recommendation column behind plain getters and setters; no
 * range check is made, so zero or negative values pass through as given.
 */
package com.dralelio.drama.model;

//推荐栏广告配置
public class AdvertConfigBean {
    /**
     *  在剧集列表中间隔X条显示一条广告。
     */
    public int operaIntervalNum;
    /**
     * 推荐栏广告位置
     */
    public int position;

    public int getOperaIntervalNum() {
        return operaIntervalNum;
    }

    public int getPosition() {
        return position;
    }

    public void setOperaIntervalNum(int operaIntervalNum) {
        this.operaIntervalNum = operaIntervalNum;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
