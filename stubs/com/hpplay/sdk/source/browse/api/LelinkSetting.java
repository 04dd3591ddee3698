// Stand-in for the hpplay (Lelink) TV-cast SDK's LelinkSetting: the app id and secret the SDK is started with.
package com.hpplay.sdk.source.browse.api;

public class LelinkSetting {

    private final String appId;
    private final String secret;

    private LelinkSetting(String appId, String secret) {
        this.appId = appId;
        this.secret = secret;
    }

    String getAppId() {
        return appId;
    }

    public static class LelinkSettingBuilder {
        private final String appId;
        private final String secret;

        public LelinkSettingBuilder(String appId, String secret) {
            this.appId = appId;
            this.secret = secret;
        }

        public LelinkSetting build() {
            return new LelinkSetting(appId, secret);
        }
    }
}
