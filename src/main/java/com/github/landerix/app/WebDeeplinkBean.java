/*
 * Holds fourteen link fields, each with one getter and no setter, so the values are filled from
 * outside the class.
 */
package com.github.landerix.app;

/**
 * The web deep link matched to this install. Every declared field has a getter named after it,
 * because DeepLinkManager.buildDeeplinkUri copies each field into the link through its getter.
 */
public class WebDeeplinkBean {
    /**
     * The only int field, 0 when left unset, while the String fields stay null when unset.
     */
    private int sub_code;
    private String book;
    private String utm_ad_id;
    private String utm_adset_id;
    private String utm_campaign_id;
    private String utm_act_id;
    private String utm_campaign;
    private String utm_ad_name;
    private String utm_adset_name;
    private String utm_publisher_platform;
    private String cookie_id;
    private String pixel_id;
    private String fbp;
    private String fbc;

    /**
     * Getter names keep the fields' underscores (getSub_code, not getSubCode), matching the
     * one-getter-per-field rule.
     */
    public int getSub_code() {
        return sub_code;
    }

    public String getBook() {
        return book;
    }

    public String getUtm_ad_id() {
        return utm_ad_id;
    }

    public String getUtm_adset_id() {
        return utm_adset_id;
    }

    public String getUtm_campaign_id() {
        return utm_campaign_id;
    }

    public String getUtm_act_id() {
        return utm_act_id;
    }

    public String getUtm_campaign() {
        return utm_campaign;
    }

    public String getUtm_ad_name() {
        return utm_ad_name;
    }

    public String getUtm_adset_name() {
        return utm_adset_name;
    }

    public String getUtm_publisher_platform() {
        return utm_publisher_platform;
    }

    public String getCookie_id() {
        return cookie_id;
    }

    public String getPixel_id() {
        return pixel_id;
    }

    public String getFbp() {
        return fbp;
    }

    public String getFbc() {
        return fbc;
    }

    /**
     * Prints seven of the fourteen fields. utm_act_id, utm_campaign, the ad and adset names, the
     * publisher platform, fbp and fbc are left out, so a log of it does not show them.
     */
    @Override
    public String toString() {
        return "WebDeeplinkBean{sub_code=" + sub_code + ", book=" + book + ", utm_ad_id=" + utm_ad_id
                + ", utm_adset_id=" + utm_adset_id + ", utm_campaign_id=" + utm_campaign_id
                + ", cookie_id=" + cookie_id + ", pixel_id=" + pixel_id + "}";
    }
}
