// Stand-in for the QuickSDK host: the config values the host fills for the channel.
package com.quicksdk.utility;

import java.util.HashMap;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private final HashMap<String, String> values = new HashMap<>();

    private AppConfig() {
        values.put("quicksdk_channel_name", "damaizhushou");
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigValue(String key) {
        return values.get(key);
    }
}
