// Stand-in for the Airship SDK (not served here): the config the app builds for take-off, kept as given.
package com.urbanairship;

public class AirshipConfigOptions {

    /**
     * Only SITE_US exists here, while the SDK's Site also offers SITE_EU.
     */
    public enum Site { SITE_US }

    public final Site site;
    public final String appKey;
    public final String appSecret;
    public final String notificationChannel;
    public final int notificationAccentColor;
    public final int notificationIcon;
    public final String[] urlAllowListScopeOpenUrl;

    private AirshipConfigOptions(Builder builder) {
        site = builder.site;
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        notificationChannel = builder.notificationChannel;
        notificationAccentColor = builder.notificationAccentColor;
        notificationIcon = builder.notificationIcon;
        urlAllowListScopeOpenUrl = builder.urlAllowListScopeOpenUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Site site = Site.SITE_US;
        private String appKey;
        private String appSecret;
        private String notificationChannel;
        private int notificationAccentColor;
        private int notificationIcon;
        private String[] urlAllowListScopeOpenUrl = new String[0];

        public Builder setSite(Site site) {
            this.site = site;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setNotificationChannel(String channel) {
            this.notificationChannel = channel;
            return this;
        }

        public Builder setNotificationAccentColor(int color) {
            this.notificationAccentColor = color;
            return this;
        }

        public Builder setNotificationIcon(int icon) {
            this.notificationIcon = icon;
            return this;
        }

        public Builder setUrlAllowListScopeOpenUrl(String... urls) {
            this.urlAllowListScopeOpenUrl = urls;
            return this;
        }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
