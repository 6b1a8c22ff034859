package com.telvotor.kotlindpwork.bean;

import java.io.Serializable;

/**
 * Envelope of every server reply and websocket frame: r is the route code, c the status
 * (100 request, 200 ok, 250 device ack, else failure) and d the payload.
 */
public class BaseEn<T> implements Serializable {
    private int r;
    private int c;
    private T d;

    public int getR() { return r; }

    public void setR(int r) { this.r = r; }

    public int getC() { return c; }

    public void setC(int c) { this.c = c; }

    public T getD() { return d; }

    public void setD(T d) { this.d = d; }
}
