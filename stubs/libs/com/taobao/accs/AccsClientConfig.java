// Stand-in for ACCS (Alibaba's push channel, bundled in the served com.umeng.umsdk:push aar, which fails strict JVM
// verification): the channel's configuration as the builder sets it.
package com.taobao.accs;

public class AccsClientConfig {
    public static final String DEFAULT_CONFIGTAG = "default";

    private String appKey;
    private String appSecret;
    private String tag;

    public static class Builder {
        private final AccsClientConfig config = new AccsClientConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public AccsClientConfig build() {
            return config;
        }
    }
}
