/*
 * Declares what a Bluetooth component offers the app. It sets up and tears down with an Android
 * Context, registers scan and state listeners, and runs a scan configured by BlueListenData. It
 * also sends BlueSendData in several modes. The send methods come in families (fast, local,
 * automatic and remote), each with a custom variant and a NoFan custom variant, and the automatic
 * family adds a timed one. Only signatures are declared here, so call order and threading are left
 * to implementations.
 */
package com.telvotor.bluetooth.face;

import android.content.Context;

import com.telvotor.bluedata.BlueListenData;
import com.telvotor.bluedata.BlueSendData;

/**
 * Implementations take BlueExtListener objects for scan data, which can be added and removed, and
 * one BluetoothListener through a setter. blueType reports the address type as an int whose values
 * the implementation defines.
 */
public interface BlueExtInterface {
    /**
     * 初始化蓝牙广播组件
     */
    void initBroad(Context mContext);

    /**
     * 页面销毁
     */
    void onDestroy(Context mContext);

    /**
     * 添加蓝牙扫描监听
     */
    void addDataScanListener(BlueExtListener mBlueListener);

    /**
     * 移除蓝牙扫描监听
     */
    void removeDataScanListener(BlueExtListener mBlueListener);

    /**
     * 注册蓝牙监听
     */
    void setBluetoothListener(BluetoothListener mListener);

    /**
     * 返回地址类型
     */
    int blueType();

    /***
     * 开始扫描在线设备 多设备
     */
    void startDataScan(BlueListenData blueListenData);

    /***
     * 更新扫描设备
     */
    void updateDataScan(BlueListenData blueListenData);

    /**
     * 关闭扫描设备
     */
    void stopDataScan();

    /**
     * 快速发送
     */
    void startDataFastSend(final BlueSendData blueSendData);

    /**
     * 快速发送 自定义
     */
    void startDataFastSendDiy(final BlueSendData blueSendData);

    /**
     * 快速发送 自定义 NoFan
     */
    void startDataFastSendDiyNoFan(final BlueSendData blueSendData);

    /**
     * 传输 多点对本地控制
     */
    void startDataSend(final BlueSendData blueSendData);

    /**
     * 传输 多点对本地控制,自定义
     */
    void startDataSendDiy(final BlueSendData blueSendData);

    /**
     * 传输 多点对本地控制,自定义 NoFan
     */
    void startDataSendDiyNoFan(final BlueSendData blueSendData);

    /**
     * 自动发送 自定义 定时
     */
    void startAutoDataSendDiyTimer(final BlueSendData blueSendData);

    /**
     * 自动发送 自定义
     */
    void startAutoDataSendDiy(final BlueSendData blueSendData);

    /**
     * 自动发送 自定义 NoFan
     */
    void startAutoDataSendDiyNoFan(final BlueSendData blueSendData);

    /**
     * 自动发送
     */
    void startAutoDataSend(final BlueSendData blueSendData);

    /**
     * 传输 多点对远程控制
     */
    void startDataSendExt(final BlueSendData blueSendData);

    /**
     * 传输 多点对远程控制,自定义
     */
    void startDataSendExtDiy(final BlueSendData blueSendData);

    /**
     * 传输 多点对远程控制,自定义 NoFan
     */
    void startDataSendExtDiyNoFan(final BlueSendData blueSendData);

    /**
     * 关闭发送
     */
    void stopDataSend();

    /**
     * 关闭扩展发送
     */
    void stopDataSendExt();
}
