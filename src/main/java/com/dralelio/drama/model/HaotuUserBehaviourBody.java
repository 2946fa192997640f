/*
 * Models one behaviour event to report: an event name, a long sequence number sn and a nested
 * bodyBean carrying video and context fields. Callers pick one of three bodyBean constructors
 * depending on which fields the event needs. Fields that a constructor does not take stay at their
 * defaults (null for strings, 0 for numbers) unless a setter fills them later.
 */
package com.dralelio.drama.model;

public class HaotuUserBehaviourBody {

    public String event;
    public long sn;
    public bodyBean body;

    public String getEvent() {
        return event;
    }

    public long getSn() {
        return sn;
    }

    public bodyBean getBody() {
        return body;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setSn(long sn) {
        this.sn = sn;
    }

    public void setBody(bodyBean body) {
        this.body = body;
    }

    /**
     * Static nested class, so it can be built without an outer instance and then attached through
     * setBody.
     */
    public static class bodyBean {

        public String videoid;
        public String logid;
        public String referpage;
        public int pos;
        public long bt;
        public long et;
        public int rt;
        public String taskid;

        /**
         * Sets the video, log and refer page plus a position. taskid stays null, and bt, et and rt
         * stay 0.
         */
        public bodyBean(String videoid, String logid, String referpage, int pos) {
            this.videoid = videoid;
            this.logid = logid;
            this.referpage = referpage;
            this.pos = pos;
        }

        /**
         * Differs from the constructor above only in its fourth parameter type. A call passing an
         * int such as 7 picks that one, and a call passing a String such as "7" picks this one.
         * Here pos stays 0.
         */
        public bodyBean(String videoid, String logid, String referpage, String taskid) {
            this.videoid = videoid;
            this.logid = logid;
            this.referpage = referpage;
            this.taskid = taskid;
        }

        /**
         * Carries the video and task ids together with bt, et and rt. logid and referpage stay
         * null, and pos stays 0.
         */
        public bodyBean(String videoid, String taskid, long bt, long et, int rt) {
            this.videoid = videoid;
            this.taskid = taskid;
            this.bt = bt;
            this.et = et;
            this.rt = rt;
        }

        public long getBt() {
            return bt;
        }

        public long getEt() {
            return et;
        }

        public String getLogid() {
            return logid;
        }

        public int getPos() {
            return pos;
        }

        public String getReferpage() {
            return referpage;
        }

        public int getRt() {
            return rt;
        }

        public String getTaskid() {
            return taskid;
        }

        public String getVideoid() {
            return videoid;
        }

        public void setBt(long bt) {
            this.bt = bt;
        }

        public void setEt(long et) {
            this.et = et;
        }

        public void setLogid(String logid) {
            this.logid = logid;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setReferpage(String referpage) {
            this.referpage = referpage;
        }

        public void setRt(int rt) {
            this.rt = rt;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }
    }
}
