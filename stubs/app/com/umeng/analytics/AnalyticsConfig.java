// Stands in for Umeng analytics' AnalyticsConfig (no registry serves the Umeng SDK); it only keeps the channel.
package com.umeng.analytics;

public class AnalyticsConfig {

    private static String channel;

    public static void setChannel(String channel) {
        AnalyticsConfig.channel = channel;
    }

    public static String getChannel() {
        return channel;
    }
}
