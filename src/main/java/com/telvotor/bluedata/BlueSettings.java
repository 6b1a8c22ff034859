package com.telvotor.bluedata;

import android.app.Activity;

/**
 * Settings of the broadcast module. type 0 selects the fixed key, any other value the alternative
 * key; broadcastDuration is how long a timed broadcast lasts (ms); fastDuration is the minimum gap
 * between two fast sends (ms).
 */
public class BlueSettings {
    private Activity activity;
    private int type = 0;
    private int broadcastDuration = 1000;
    private int fastDuration = 500;

    public Activity getActivity() {
        return activity;
    }

    public int getType() {
        return type;
    }

    public int getBroadcastDuration() {
        return broadcastDuration;
    }

    public int getFastDuration() {
        return fastDuration;
    }

    public static class Builder {
        private final BlueSettings settings = new BlueSettings();

        public Builder setActivity(Activity activity) {
            settings.activity = activity;
            return this;
        }

        public Builder setBroadcastDuration(int broadcastDuration) {
            settings.broadcastDuration = broadcastDuration;
            return this;
        }

        public BlueSettings build() {
            return settings;
        }
    }
}
