package com.github.landerix.app;

/**
 * The install referrer's JSON: {"source": {"data": ..., "nonce": ...}}, whose decrypted data is a
 * {@link ReferrerBean}.
 */
public class InstallReferrerBean {
    /**
     * Field names follow the JSON keys "source", "data" and "nonce"; renaming one leaves it
     * unread.
     */
    private SourceBean source;

    public SourceBean getSource() {
        return source;
    }

    public void setSource(SourceBean source) {
        this.source = source;
    }

    public static class SourceBean {
        private String data;
        private String nonce;

        public String getData() {
            return data;
        }

        public String getNonce() {
            return nonce;
        }
    }

    /** The decrypted campaign data of an ad install. */
    public static class ReferrerBean {
        /**
         * These snake_case names are the keys of the decrypted data.
         */
        public String ad_id;
        public String account_id;
        public String adgroup_id;
        public String adgroup_name;
        public String ad_objective_name;
        public String campaign_id;
        public String campaign_name;
        public String campaign_group_id;
        public String campaign_group_name;
        public boolean is_instagram;
        public String publisher_platform;
    }
}
