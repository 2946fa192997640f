/*
 * Carries a company name and two link strings for the in-app service and privacy terms; the
 * getters and setters only pass references, so any field stays null until it is set.
 */
package com.dralelio.drama.model;

//app内 服务条款和隐私条款
public class AgreementsBean {

    public String company;
    public String privacyUrl;
    public String serviceUrl;

    public String getCompany() {
        return company;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }
}
