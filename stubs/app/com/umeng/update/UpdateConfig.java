// Stands in for Umeng update's UpdateConfig (no registry serves the Umeng SDK); it only keeps the channel.
package com.umeng.update;

public class UpdateConfig {

    private static String channel;

    public static void setChannel(String channel) {
        UpdateConfig.channel = channel;
    }

    public static String getChannel() {
        return channel;
    }
}
