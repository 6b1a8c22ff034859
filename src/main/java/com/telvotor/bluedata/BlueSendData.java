package com.telvotor.bluedata;

/**
 * One frame to broadcast. post is the index from which AdvertiseDataBuilder.buildDiy scrambles the
 * frame (the two header bytes before it stay readable); broadcastDuration is how long a timed send
 * lasts (ms).
 */
public class BlueSendData {
    private byte[] data = new byte[0];
    private int post = 2;
    private int broadcastDuration = 1000;

    public byte[] getData() {
        return data;
    }

    public int getPost() {
        return post;
    }

    public int getBroadcastDuration() {
        return broadcastDuration;
    }

    public static class Builder {
        private final BlueSendData sendData = new BlueSendData();

        public Builder setData(byte[] data) {
            sendData.data = data;
            return this;
        }

        public BlueSendData build() {
            return sendData;
        }
    }
}
