/*
 * Mutable data holder nesting a DetailBean that carries a dt string and an integer status; public
 * fields plus getters and setters let reflection-based mappers such as Gson fill or read it.
 */
package com.eldatix.unionid.entity;

public class FirstLinkTimeBean {

    public DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {

        public String dt;
        public int status;

        public String getDt() {
            return dt;
        }

        public int getStatus() {
            return status;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
