/*
 * Singleton that drives BLE advertising and scanning: init builds it from BlueSettings and a
 * helper that supplies the advertiser and the advertise and scan settings, and getInstance returns
 * it only while the advertiser is usable. Each send method builds an AdvertiseData into the shared
 * advertiseData field with one of three AdvertiseDataBuilder variants. It then enqueues that data
 * in one of three ways: once; with a Timer that stops advertising after a duration; or open-ended
 * until stopDataSendExt or stopDataSend. Most advertiser, queue and scanner calls are posted to
 * the activity's UI thread, and the stopped flag, set during onDestroy, turns each runnable that
 * checks it into a log line. Scanning restarts every 15 seconds and passes batched results to
 * registered BlueExtListeners, both raw and as a parsed "distance:rssi:data" string; callers run
 * init, then initBroad, and finally onDestroy.
 */
package com.telvotor.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telvotor.bluedata.BlueListenData;
import com.telvotor.bluedata.BlueSendData;
import com.telvotor.bluedata.BlueSettings;
import com.telvotor.bluetooth.protocol.AdvertiseDataBuilder;
import com.telvotor.bluetooth.protocol.BlueDataParser;
import com.telvotor.bluetooth.bean.BlueKeys;
import com.telvotor.bluetooth.face.BlueExtInterface;
import com.telvotor.bluetooth.face.BlueExtListener;
import com.telvotor.bluetooth.face.BluetoothListener;
import com.telvotor.bluetooth.util.AdvertiseUtil;
import com.telvotor.bluetooth.util.BluetoothInitUtil;
import com.telvotor.bluetooth.util.DataUtil;
import com.telvotor.bluetooth.util.HexUtil;
import com.telvotor.bluetooth.util.NumberFormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * One instance lives in the static instance field and is replaced by each init call whose settings
 * carry an activity.
 */
public final class BlueBroadcastManager implements BlueExtInterface {

    /**
     * Payload for the next enqueue. The enqueue runnables read this field when they run, not when
     * they are posted, so a payload built later replaces what an already posted runnable sends.
     */
    private AdvertiseData advertiseData;
    private AdvertiseSettings advertiseSettings;
    private BluetoothLeAdvertiser advertiser;
    /**
     * initBluetooth passes this queue the advertise settings and advertiser before the send paths
     * enqueue on it.
     */
    private AdvertiseQueue queue = AdvertiseQueue.getInstance();
    private static BlueBroadcastManager instance;
    private BluetoothListener listener;
    /**
     * sendTimer holds the single pending auto-stop of a timed or duration send, and stopTimer
     * holds the single pending delayed stop of stopDataSendExt; the duration, timed and Ext send
     * paths cancel stopTimer so a delayed stop cannot cut off a newer broadcast.
     */
    private Timer sendTimer, stopTimer;
    /**
     * Time of the last call accepted by sendTimed or sendBroadcast; both share it, so either one
     * blocks the other for 50 ms.
     */
    private long lastCallTime;
    /**
     * Supplies the activity for every runOnUiThread call, so it must be non-null before any send,
     * scan or stop method runs.
     */
    private BlueSettings settings;
    /**
     * 1 once a send has been started and 0 after a stop; blueType reports it.
     */
    private int sendState = 0;
    /**
     * Only stopAdvertising sets it; once true, every runnable or timer task that checks it only
     * logs.
     */
    private volatile boolean stopped = false;
    /**
     * Static, so the fast-send throttle is shared by the three startDataFastSend methods and is
     * not reset when init builds a new instance.
     */
    private static volatile long lastFastSendTime;
    /**
     * Created in initBluetooth; initBroad and onDestroy use it to register and unregister
     * stateReceiver.
     */
    private BlueHardwareHelper helper;
    /**
     * Handed to the helper in initBluetooth and registered through initBroad; it maps adapter
     * STATE_OFF and STATE_ON to listener.state(false) and listener.state(true), while the
     * turning-on and turning-off states return early without logging.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // The default 0 is not one of the adapter power states, so an intent without the
                // extra falls into default and returns.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                String stateStr = "";
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        stateStr = "蓝牙已关闭";
                        if (listener != null) {
                            listener.state(false);
                        }
                        break;
                    case BluetoothAdapter.STATE_ON:
                        stateStr = "蓝牙已打开";
                        if (listener != null) {
                            listener.state(true);
                        }
                        break;
                    default:
                        return;
                }
                Log.v("Bun", stateStr);
            }
        }
    };

    // 初始化蓝牙数据
    private void initBluetooth() {
        // 调用帮助类创建广播
        helper = BlueHardwareHelper.create(settings, stateReceiver);
        // 获取广播基础配置
        advertiseSettings = helper.getAdvertiseSettings();
        // 获取广播实例
        advertiser = helper.getAdvertiser();
        // 获取扫描配置
        scanSettings = helper.getScanSettings();

        // dataBuilder is assigned only here, so every send path depends on init having completed;
        // a send before that would dereference a null builder.
        dataBuilder = AdvertiseDataBuilder.getInstance();

        // 初始化数据队列
        queue.init(advertiseSettings, advertiser);
    }

    /**
     * Set only in initBluetooth.
     */
    private AdvertiseDataBuilder dataBuilder;

    // 广播回调
    private AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        // Failures are only logged; nothing retries, and sendState keeps the value the caller set.
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            Log.e("Bun", "蓝牙信号数据传输失败,错误代码：" + errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            Log.v("Bun", "蓝牙信号启动成功，已开启数据传输...");
        }
    };

    /**
     * Returns null after logging the reason in three cases: init never ran; init ran but settings
     * or its activity are missing, as when init threw after creating the instance and before
     * assigning settings; or the advertiser is not available. Callers must null-check the result.
     */
    public static BlueBroadcastManager getInstance() {
        String errorStr = "";
        if (instance != null) {
            // 判断是否初始化成功
            if (instance.settings != null && instance.settings.getActivity() != null) {
                // 判断手机蓝牙是否能正常使用
                if (AdvertiseUtil.isAvailable(instance.advertiser)) {
                    return instance;
                } else errorStr = "手机蓝牙出错";
            } else errorStr = "蓝牙模块配置出错";
        } else errorStr = "蓝牙模块还未初始化";
        Log.e("Bun", errorStr);
        return null;
    }

    /**
     * 开始广播
     */
    private void startSend(BlueSendData data) {
        // 判断手机蓝牙是否能正常使用
        if (isBluetoothReady()) {
            // Builds the standard payload from the whole data array and its third element, so the
            // array needs at least three elements. sendBroadcast may drop the call under its 50 ms
            // gate, but lastSendTime and sendState below are set either way.
            advertiseData = dataBuilder.build(data.getData()[2], data.getData());
            sendBroadcast();
            lastSendTime = System.currentTimeMillis();
            Log.i("Bun", "蓝牙信号正在数据传输");
            sendState = 1;
        } else {
            Log.i("Bun", "手机蓝牙出错");
        }
    }

    /**
     * Synchronized on the class, so concurrent init calls build one instance at a time. The
     * instance is published before its settings are assigned, and any exception inside is caught
     * and logged rather than passed to the caller.
     */
    public static void init(BlueSettings settings) {
        try {
            synchronized (BlueBroadcastManager.class) {
                String errorStr = "";
                if (settings.getActivity() != null) {
                    instance = new BlueBroadcastManager();
                    // Type 0 picks fixedKey and every other value picks altKey; the choice goes
                    // into a static field and stays in force until the next init.
                    if (settings.getType() == 0) {
                        BlueKeys.defaultKey = BlueKeys.fixedKey;
                    } else {
                        BlueKeys.defaultKey = BlueKeys.altKey;
                    }
                    BluetoothInitUtil.init(settings.getActivity());
                    // 初始化数据工具类
                    DataUtil.init();
                    // 配置基础配置
                    instance.settings = settings;
                    // 初始化蓝牙配置
                    instance.initBluetooth();
                    errorStr = "蓝牙模块初始化成功";
                } else errorStr = "蓝牙模块初始化失败，你还没有设置Activity";
                Log.e("Bun", errorStr);
            }
        } catch (Exception e) {
            Log.e("Bun", e.getMessage());
            Log.e("Bun", "蓝牙模块初始化出现异常");
        }
    }

    /**
     * Called only from sendTimed: enqueues the current advertiseData on the UI thread and
     * schedules a stop after timed milliseconds. The old sendTimer is cancelled and replaced, so
     * only the latest send's stop is pending: with timed 2000, sends at 0 and 1000 stop at 3000,
     * not 2000.
     */
    private void sendWithDelay(int timed) {
        // runOnUiThread runs the action at once when already on the UI thread, as when reached
        // from startAutoDataSendDiyTimer, and posts it otherwise.
        settings.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    // If the advertiser is not available, nothing is enqueued, but the stop timer
                    // below is still scheduled.
                    if (AdvertiseUtil.isAvailable(advertiser)) {
                        // 队列操作
                        queue.enqueue(advertiseData, advertiseCallback);
                        lastSendTime = System.currentTimeMillis();
                    }
                } else {
                    Log.e("Bun", "应用已停止，所有队列操作不执行");
                }
            }
        });

        if (stopTimer != null) {
            stopTimer.cancel();
            stopTimer = null;
        }

        if(sendTimer == null) {
            sendTimer = new Timer();
        } else {
            // A cancelled Timer cannot be scheduled again, so a fresh Timer is made after
            // cancelling the old one.
            sendTimer.cancel();
            sendTimer = null;
            sendTimer = new Timer();
        }

        // The Timer fires on its own thread, so the stop is handed back to the UI thread; it sets
        // sendState to 0 and leaves lastSendTime unchanged.
        sendTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                settings.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!stopped) {
                            Log.i("Bun", "蓝牙信号延续停止持续数据传输");
                            AdvertiseUtil.stopAdvertising(advertiser, advertiseCallback);
                            sendState = 0;
                        } else {
                            Log.e("Bun", "应用已停止，所有队列操作不执行");
                        }
                    }
                });
            }
        }, timed);
    }

    /**
     * Same flow as startSend, but with the caller's post value and the full data length; called
     * only from startDataFastSendDiy.
     */
    private void sendDiy(BlueSendData data) {
        // 判断手机蓝牙是否能正常使用
        if (isBluetoothReady()) {
            advertiseData = dataBuilder.buildDiy(data.getPost(), data.getData(), data.getData().length);
            sendBroadcast();
            lastSendTime = System.currentTimeMillis();
            Log.i("Bun", "蓝牙信号正在数据传输");
            sendState = 1;
        } else {
            Log.i("Bun", "手机蓝牙出错");
        }
    }

    /**
     * Log-distance estimate with path-loss exponent 2 (the divisor 20 is 10 times 2) and 68 as the
     * signal magnitude at unit distance: rssi -88 gives 10^((88-68)/20) = 10, -68 gives 1, and -48
     * gives 0.1. Math.abs drops the sign, and the exponent is narrowed to float before the power
     * is taken.
     */
    private double rssiToDistance(int rssi) {
        return Math.pow(10.0, (float) ((Math.abs(rssi) - 68) / 20.0));
    }

    /**
     * Same flow as startSend, with the NoFan payload built from the data array alone; called only
     * from startDataFastSendDiyNoFan.
     */
    private void sendNoFan(BlueSendData data) {
        // 判断手机蓝牙是否能正常使用
        if (isBluetoothReady()) {
            advertiseData = dataBuilder.buildNoFan(data.getData());
            sendBroadcast();
            lastSendTime = System.currentTimeMillis();
            Log.i("Bun", "蓝牙信号正在数据传输");
            sendState = 1;
        } else {
            Log.i("Bun", "手机蓝牙出错");
        }
    }

    /**
     * False when the device has no adapter, which is also logged, or when the adapter is switched
     * off. It does not look at the advertiser, which later steps check through AdvertiseUtil.
     */
    private boolean isBluetoothReady() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Log.e("Bun", "蓝牙不支持");
        }
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Same enqueue-then-stop flow as sendWithDelay, but the stop delay is
     * settings.getBroadcastDuration(), read when the timer is scheduled. It is reached through
     * sendBroadcast, which backs the auto and fast send methods.
     */
    private void sendForDuration() {
        settings.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    if (AdvertiseUtil.isAvailable(advertiser)) {
                        // 队列操作
                        queue.enqueue(advertiseData, advertiseCallback);
                        lastSendTime = System.currentTimeMillis();
                    }
                } else {
                    Log.e("Bun", "应用已停止，所有队列操作不执行");
                }
            }
        });

        if (stopTimer != null) {
            stopTimer.cancel();
            stopTimer = null;
        }

        if(sendTimer == null) {
            sendTimer = new Timer();
        } else {
            sendTimer.cancel();
            sendTimer = null;
            sendTimer = new Timer();
        }

        sendTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                settings.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!stopped) {
                            Log.i("Bun", "蓝牙信号延续停止持续数据传输");
                            AdvertiseUtil.stopAdvertising(advertiser, advertiseCallback);
                            sendState = 0;
                        } else {
                            Log.e("Bun", "应用已停止，所有队列操作不执行");
                        }
                    }
                });
            }
        }, settings.getBroadcastDuration());
    }

    /**
     * Runs at once when called from the Ext send runnables, which are already on the UI thread. It
     * drops both pending stops, so the following enqueue runs with no end time.
     */
    private void cancelTimers() {
        settings.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    if (sendTimer != null) {
                        sendTimer.cancel();
                        sendTimer = null;
                    }
                    if (stopTimer != null) {
                        stopTimer.cancel();
                        stopTimer = null;
                    }
                    Log.i("Bun", "蓝牙信号数据传输结束");
                    sendState = 0;
                } else {
                    Log.e("Bun", "应用已停止，所有队列操作不执行");
                }
            }
        });
    }

    /**
     * Teardown stop, reached only through onDestroy. It sets stopped first, so runnables and timer
     * tasks that run later do nothing. It then cancels both timers and stops advertising on the
     * calling thread instead of posting.
     */
    private void stopAdvertising() {
        // 设置停止标志
        stopped = true;
        if (sendTimer != null) {
            sendTimer.cancel();
            sendTimer = null;
        }
        if (stopTimer != null) {
            stopTimer.cancel();
            stopTimer = null;
        }

        if (AdvertiseUtil.isAvailable(advertiser)) {
            AdvertiseUtil.stopAdvertising(advertiser, advertiseCallback);
        }
        Log.i("Bun", "蓝牙信号数据传输结束");
        sendState = 0;
    }

    /**
     * Drops a call made 50 ms or less after the last accepted sendTimed or sendBroadcast call. If
     * a call is accepted at 1000, one at 1040 is dropped and one at 1051 passes, because a dropped
     * call does not move lastCallTime; a lastCallTime of 0 lets the first call through.
     */
    public void sendTimed(int timed) {
        long currentCallTime = System.currentTimeMillis();
        if (lastCallTime != 0 && (currentCallTime - lastCallTime) <= 50) {
                return; // 距离上次调用时间不超过50毫秒，不再调用
        }
        sendWithDelay(timed);
        lastCallTime = currentCallTime; // 更新上次调用时间
    }

    /**
     * Enqueues whatever advertiseData was last built, for the configured broadcast duration, under
     * the same 50 ms gate as sendTimed, so callers build the payload first.
     */
    public void sendBroadcast() {
        long currentCallTime = System.currentTimeMillis();
        if (lastCallTime != 0 && (currentCallTime - lastCallTime) <= 50) {
            return; // 距离上次调用时间不超过50毫秒，不再调用
        }
        sendForDuration();
        lastCallTime = currentCallTime; // 更新上次调用时间
    }

    /**
     * Read on the scan callback's thread and changed by add and remove; add keeps at most one
     * entry per reference.
     */
    private List<BlueExtListener> scanListeners = new ArrayList<>();

    /**
     * Compares by reference: a listener already present keeps its place, because set writes the
     * same object back; otherwise it is appended, so callbacks go out in registration order.
     */
    @Override
    public void addDataScanListener(BlueExtListener listener) {
        try {
            // 检查是否存在相同的监听器
            boolean exists = false;
            for (int i = 0; i < scanListeners.size(); i++) {
                if (scanListeners.get(i) == listener) {
                    exists = true;
                    Log.i("Bun", "已存在，不添加列表");
                    scanListeners.set(i, listener);
                    break;
                }
            }
            if (!exists) {
                scanListeners.add(listener);
                Log.i("Bun", "未存在，添加列表");
            }
            Log.i("Bun", "添加监听成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1 after a send was started, 0 after any stop path ran.
     */
    @Override
    public int blueType() {
        return sendState;
    }

    /**
     * helper is set in initBluetooth, so init must run before this registers stateReceiver.
     */
    @Override
    public void initBroad(Context context) {
        helper.registerReceiver(context);
    }

    /**
     * Order matters: stopAdvertising sets stopped before stopDataScan runs, and stopScanning
     * ignores stopped, so the scan still stops.
     */
    @Override
    public void onDestroy(Context context) {
        stopAdvertising();
        stopDataScan();
        helper.unregisterReceiver(context);
    }


    /**
     * List.remove uses equals and removes only the first match; a listener that is not in the list
     * is ignored.
     */
    @Override
    public void removeDataScanListener(BlueExtListener listener) {
        scanListeners.remove(listener);
    }

    /**
     * Only one state listener is kept; a new one replaces the old, and null silences the
     * adapter-state callbacks.
     */
    @Override
    public void setBluetoothListener(BluetoothListener listener) {
        this.listener = listener;
    }

    /**
     * Checks the adapter on the calling thread, then builds the standard payload and starts a
     * duration send on the UI thread. The success message is logged once the work is handed off,
     * before the runnable has checked stopped.
     */
    @Override
    public void startAutoDataSend(BlueSendData data) {
        String errorStr = "";
        // 判断手机蓝牙是否能正常使用
        if (!isBluetoothReady()) {
            errorStr = "手机蓝牙出错";
        } else {
            settings.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        advertiseData = dataBuilder.build(data.getData()[2], data.getData());
                        sendBroadcast();
                        lastSendTime = System.currentTimeMillis();
                        sendState = 1;
                    } else {
                        Log.e("Bun", "应用已停止，所有队列操作不执行");
                    }
                }
            });
            errorStr = "蓝牙信号正在数据传输";
        }
        Log.i("Bun", errorStr);
    }

    /**
     * Same as startAutoDataSend, with the Diy payload built from post, data and its length.
     */
    @Override
    public void startAutoDataSendDiy(BlueSendData data) {
        String errorStr = "";
        // 判断手机蓝牙是否能正常使用
        if (!isBluetoothReady()) {
            errorStr = "手机蓝牙出错";
        } else {
            settings.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        advertiseData = dataBuilder.buildDiy(data.getPost(), data.getData(), data.getData().length);
                        sendBroadcast();
                        lastSendTime = System.currentTimeMillis();
                        sendState = 1;
                    } else {
                        Log.e("Bun", "应用已停止，所有队列操作不执行");
                    }
                }
            });
            errorStr = "蓝牙信号正在数据传输";
        }
        Log.i("Bun", errorStr);
    }

    /**
     * Same as startAutoDataSend, with the NoFan payload.
     */
    @Override
    public void startAutoDataSendDiyNoFan(BlueSendData data) {
        String errorStr = "";
        // 判断手机蓝牙是否能正常使用
        if (!isBluetoothReady()) {
            errorStr = "手机蓝牙出错";
        } else {
            settings.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        advertiseData = dataBuilder.buildNoFan(data.getData());
                        sendBroadcast();
                        lastSendTime = System.currentTimeMillis();
                        sendState = 1;
                    } else {
                        Log.e("Bun", "应用已停止，所有队列操作不执行");
                    }
                }
            });
            errorStr = "蓝牙信号正在数据传输";
        }
        Log.i("Bun", errorStr);
    }

    /**
     * Like startAutoDataSendDiy, but the stop delay comes from data.getBroadcastDuration() through
     * sendTimed, not from settings.
     */
    @Override
    public void startAutoDataSendDiyTimer(BlueSendData data) {
        String errorStr = "";
        // 判断手机蓝牙是否能正常使用
        if (!isBluetoothReady()) {
            errorStr = "手机蓝牙出错";
        } else {
            settings.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        advertiseData = dataBuilder.buildDiy(data.getPost(), data.getData(), data.getData().length);
                        sendTimed(data.getBroadcastDuration());
                        lastSendTime = System.currentTimeMillis();
                        sendState = 1;
                    } else {
                        Log.e("Bun", "应用已停止，所有队列操作不执行");
                    }
                }
            });
            errorStr = "蓝牙信号正在数据传输";
        }
        Log.i("Bun", errorStr);
    }

    /**
     * Throttled by fastDuration: with fastDuration 500, calls at 1000, 1400 and 1501 send only at
     * 1000 and 1501, since a skipped call leaves lastFastSendTime unchanged. The payload is built
     * on the calling thread, and sendBroadcast's 50 ms gate still applies.
     */
    @Override
    public void startDataFastSend(BlueSendData data) {
        long currentCallTime = System.currentTimeMillis();
        if (lastFastSendTime == 0 || ((currentCallTime - lastFastSendTime) > settings.getFastDuration())) {
            startSend(data);
            lastFastSendTime = currentCallTime;
        }
    }

    /**
     * Shares lastFastSendTime with the other fast sends, so a fast send of any kind holds back the
     * others.
     */
    @Override
    public void startDataFastSendDiy(BlueSendData data) {
        long currentCallTime = System.currentTimeMillis();
        if (lastFastSendTime == 0 || ((currentCallTime - lastFastSendTime) > settings.getFastDuration())) {
            sendDiy(data);
            lastFastSendTime = currentCallTime;
        }
    }

    /**
     * Same throttle written as two branches; the first call always sends.
     */
    @Override
    public void startDataFastSendDiyNoFan(BlueSendData data) {
        long currentCallTime = System.currentTimeMillis();
        if(lastFastSendTime == 0) {
            sendNoFan(data);
            lastFastSendTime = currentCallTime;
        } else {
            if ((currentCallTime - lastFastSendTime) > settings.getFastDuration()) {
                sendNoFan(data);
                lastSendTime = System.currentTimeMillis();
                lastFastSendTime = currentCallTime;
            }
        }
    }

    /**
     * Static, so it outlives an instance replaced by init; while it is non-null, startDataScan
     * schedules nothing new.
     */
    private static Timer scanTimer;
    /**
     * The scan callback reads this for every batched result, so updateDataScan takes effect on the
     * next batch without a restart.
     */
    private BlueListenData listenData;
    /**
     * Set from the helper in initBluetooth and reused at every watchdog restart.
     */
    private ScanSettings scanSettings;

    /**
     * Only the first call since the last stopDataScan starts the watchdog; later calls only
     * replace listenData. A delay of 0 starts the scan at once, and each tick stops and restarts
     * it with no filters, so every record reaches the callback and selection happens in
     * BlueDataParser.
     */
    @Override
    public void startDataScan(BlueListenData listenData) {
        try {
            this.listenData = listenData;
            if (scanTimer == null) {
                scanTimer = new Timer();
                // 每15秒重启一次扫描
                scanTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        settings.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!stopped) {
                                    final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
                                    scanner.stopScan(scanCallback);
                                    scanner.startScan(null, scanSettings, scanCallback);
                                    Log.i("Bun", "蓝牙看门狗到点重启");
                                } else {
                                    Log.e("Bun", "应用已停止，所有队列操作不执行");
                                }
                            }
                        });
                    }
                }, 0L, 15000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDataScan(BlueListenData listenData) {
        // Only swaps what the running scan listens for; the watchdog and the scan keep running.
        this.listenData = listenData;
    }

    /**
     * Only batched results reach the listeners; onScanResult passes single results to the
     * superclass and nothing else.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            for (int i = 0; i < results.size(); i++) {
                ScanResult result = results.get(i);
                if (result.getScanRecord() != null) {
                    String resultStr = "响应出现空异常";
                    try {

                        // Each listener gets the raw ScanResult before parsing, so it is called
                        // even for records the parser rejects.
                        if (scanListeners.size() != 0) {
                            for (int a = 0; a < scanListeners.size(); a++) {
                                scanListeners.get(a).callbackDataNot(result);
                            }
                        }

                        // The scan record bytes go to the parser as a hex string; requireNonNull
                        // turns a null hex result into a NullPointerException, which the catch
                        // below logs.
                        String data = BlueDataParser.parse(listenData, Objects.requireNonNull(HexUtil.toHexString(result.getScanRecord().getBytes())));
                        // A parse result of "400" is skipped, so such records reach only the raw
                        // callback.
                        if (!data.equals("400")) {
                            // For rssi -88 and parsed data D, the distance is 10 before
                            // formatting, so listeners get the formatted 10, then ":-88:", then D.
                            String callbackStr = NumberFormatUtil.format(rssiToDistance(result.getRssi()), 2) + ":" + result.getRssi() + ":" + data;
                            if (scanListeners.size() != 0) {
                                for (int a = 0; a < scanListeners.size(); a++) {
                                    scanListeners.get(a).callbackData(callbackStr);
                                }
                            }
                        }
                    } catch (NullPointerException e) {
                        // Any NullPointerException, including one thrown by a listener, is logged
                        // with this fixed text and without its own details.
                        Log.e("Bun", resultStr);
                    } catch (Exception e) {
                        // Other exceptions keep their message; either way the loop goes on with
                        // the next result.
                        resultStr = "响应出现异常: " + e.getMessage();
                        Log.e("Bun", resultStr);
                    }
                }
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
        }

        // Scan failures are only logged; the next watchdog tick is the only restart.
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e("Bun", "响应失败，错误码：" + errorCode);
        }
    };

    /**
     * One-shot send: builds the standard payload and enqueues it on the UI thread, with no stop
     * timer and no 50 ms gate. It leaves sendTimer and stopTimer as they are, so a pending stop
     * from an earlier send can still end this broadcast.
     */
    @Override
    public void startDataSend(BlueSendData data) {
        String errorStr = "";
        // 判断手机蓝牙是否能正常使用
        if (!isBluetoothReady()) {
            errorStr = "手机蓝牙出错";
        } else {
            settings.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        advertiseData = dataBuilder.build(data.getData()[2], data.getData());
                        // sendState becomes 1 only when the advertiser is available and the
                        // payload was enqueued.
                        if (AdvertiseUtil.isAvailable(advertiser)) {
                            // 队列操作
                            queue.enqueue(advertiseData, advertiseCallback);
                            lastSendTime = System.currentTimeMillis();
                            sendState = 1;
                        }
                    } else {
                        Log.e("Bun", "应用已停止，所有队列操作不执行");
                    }
                }
            });
            errorStr = "蓝牙信号正在数据传输";
        }
        Log.i("Bun", errorStr);
    }

    /**
     * Same as startDataSend, with the Diy payload.
     */
    @Override
    public void startDataSendDiy(BlueSendData data) {
        String errorStr = "";
        // 判断手机蓝牙是否能正常使用
        if (!isBluetoothReady()) {
            errorStr = "手机蓝牙出错";
        } else {
            settings.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        advertiseData = dataBuilder.buildDiy(data.getPost(), data.getData(), data.getData().length);
                        if (AdvertiseUtil.isAvailable(advertiser)) {
                            // 队列操作
                            queue.enqueue(advertiseData, advertiseCallback);
                            lastSendTime = System.currentTimeMillis();
                            sendState = 1;
                        }
                    } else {
                        Log.e("Bun", "应用已停止，所有队列操作不执行");
                    }
                }
            });
            errorStr = "蓝牙信号正在数据传输";
        }
        Log.i("Bun", errorStr);
    }

    /**
     * Same as startDataSend, with the NoFan payload.
     */
    @Override
    public void startDataSendDiyNoFan(BlueSendData data) {
        String errorStr = "";
        // 判断手机蓝牙是否能正常使用
        if (!isBluetoothReady()) {
            errorStr = "手机蓝牙出错";
        } else {
            settings.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        advertiseData = dataBuilder.buildNoFan(data.getData());
                        if (AdvertiseUtil.isAvailable(advertiser)) {
                            // 队列操作
                            queue.enqueue(advertiseData, advertiseCallback);
                            lastSendTime = System.currentTimeMillis();
                            sendState = 1;
                        }
                    } else {
                        Log.e("Bun", "应用已停止，所有队列操作不执行");
                    }
                }
            });
            errorStr = "蓝牙信号正在数据传输";
        }
        Log.i("Bun", errorStr);
    }

    /**
     * Starts an open-ended broadcast: it cancels both timers on the calling thread and schedules
     * no stop, so advertising goes on until stopDataSendExt, stopDataSend or onDestroy. Unlike the
     * other send methods, it skips isBluetoothReady and relies only on AdvertiseUtil.isAvailable.
     */
    @Override
    public void startDataSendExt(BlueSendData data) {
        if (stopTimer != null) {
            stopTimer.cancel();
            stopTimer = null;
        }
        if(sendTimer != null) {
            sendTimer.cancel();
            sendTimer = null;
        }
        settings.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    advertiseData = dataBuilder.build(data.getData()[2], data.getData());
                    if (AdvertiseUtil.isAvailable(advertiser)) {
                        // Runs at once on the UI thread, so it also clears a timer created between
                        // the cancels above and this runnable.
                        cancelTimers();
                        AdvertiseQueue.getInstance().enqueue(advertiseData, advertiseCallback);
                        Log.i("Bun", "蓝牙信号开始持续数据传输");
                        lastSendTime = System.currentTimeMillis();
                        sendState = 1;
                    }
                } else {
                    Log.e("Bun", "应用已停止，所有队列操作不执行");
                }
            }
        });
    }

    /**
     * Volatile because it is written from the UI thread and from callers; stopDataSendExt reads it
     * to choose between a delayed and an immediate stop.
     */
    private volatile long lastSendTime = 0;

    /**
     * Same as startDataSendExt, with the Diy payload.
     */
    @Override
    public void startDataSendExtDiy(BlueSendData data) {
        if (stopTimer != null) {
            stopTimer.cancel();
            stopTimer = null;
        }
        if(sendTimer != null) {
            sendTimer.cancel();
            sendTimer = null;
        }
        settings.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    advertiseData = dataBuilder.buildDiy(data.getPost(), data.getData(), data.getData().length);
                    if (AdvertiseUtil.isAvailable(advertiser)) {
                        cancelTimers();
                        AdvertiseQueue.getInstance().enqueue(advertiseData, advertiseCallback);
                        Log.i("Bun", "蓝牙信号开始持续数据传输");
                        lastSendTime = System.currentTimeMillis();
                        sendState = 1;
                    }
                } else {
                    Log.e("Bun", "应用已停止，所有队列操作不执行");
                }
            }
        });
    }

    /**
     * Same as startDataSendExt, with the NoFan payload.
     */
    @Override
    public void startDataSendExtDiyNoFan(BlueSendData data) {
        if (stopTimer != null) {
            stopTimer.cancel();
            stopTimer = null;
        }
        if(sendTimer != null) {
            sendTimer.cancel();
            sendTimer = null;
        }
        settings.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    advertiseData = dataBuilder.buildNoFan(data.getData());
                    if (AdvertiseUtil.isAvailable(advertiser)) {
                        cancelTimers();
                        AdvertiseQueue.getInstance().enqueue(advertiseData, advertiseCallback);
                        Log.i("Bun", "蓝牙信号开始持续数据传输");
                        lastSendTime = System.currentTimeMillis();
                        sendState = 1;
                    }
                } else {
                    Log.e("Bun", "应用已停止，所有队列操作不执行");
                }
            }
        });
    }

    /**
     * Cancels the watchdog first so no tick can restart the scan after stopScanning; clearing the
     * static field lets a later startDataScan start a new one.
     */
    @Override
    public void stopDataScan() {
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
        stopScanning();
    }

    /**
     * Not gated on stopped, so it still stops the scan after stopAdvertising has set the flag
     * during onDestroy.
     */
    private void stopScanning() {
        settings.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
                scanner.stopScan(scanCallback);
            }
        });
    }

    /**
     * Full stop on the UI thread: cancels both timers and stops advertising. Once stopped is set
     * it does nothing, which leaves the direct stop in stopAdvertising as the last one.
     */
    @Override
    public void stopDataSend() {
        settings.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    if (sendTimer != null) {
                        sendTimer.cancel();
                        sendTimer = null;
                    }
                    if (stopTimer != null) {
                        stopTimer.cancel();
                        stopTimer = null;
                    }

                    if (AdvertiseUtil.isAvailable(advertiser)) {
                        AdvertiseUtil.stopAdvertising(advertiser, advertiseCallback);
                    }
                    Log.i("Bun", "蓝牙信号数据传输结束");
                    sendState = 0;
                } else {
                    Log.e("Bun", "应用已停止，所有队列操作不执行");
                }
            }
        });
    }

    /**
     * If lastSendTime is 0 or within the last 360 ms, stopDataSend runs after
     * settings.getBroadcastDuration(); otherwise it runs right away. With broadcastDuration 1000,
     * a send 200 ms ago stops 1000 ms from now, and one 500 ms ago stops at once, so a
     * just-started broadcast stays on air for the full duration.
     */
    @Override
    public void stopDataSendExt() {
        long send = 300 + 60;
        if (lastSendTime == 0 || lastSendTime >= System.currentTimeMillis() - send) {
            // A pending delayed stop is replaced, so repeated calls push the stop later, and a
            // later duration or Ext send cancels it before it fires.
            if (stopTimer != null) {
                stopTimer.cancel();
                stopTimer = null;
            }

            stopTimer = new Timer();
            stopTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    settings.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!stopped) {
                                // Already on the UI thread, stopDataSend runs its runnable at
                                // once, which also cancels this stopTimer.
                                stopDataSend();
                                Log.i("Bun", "蓝牙信号延续停止持续数据传输");
                                sendState = 0;
                            } else {
                                Log.e("Bun", "应用已停止，所有队列操作不执行");
                            }
                        }
                    });
                }
            }, settings.getBroadcastDuration());
        } else {
            settings.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        stopDataSend();
                        Log.i("Bun", "蓝牙信号延续停止持续数据传输");
                        sendState = 0;
                    } else {
                        Log.e("Bun", "应用已停止，所有队列操作不执行");
                    }
                }
            });
        }
    }
}
