/*
 * Loads the module's BlueDataBean from string storage as Gson JSON. On first run it instead
 * creates one with a random colon-separated hex id and stores it. It then parses that id into the
 * six-byte localMacAddress. getAppDataBean returns null until init has run, and save writes the
 * current bean back under the same key that init reads.
 */
package com.telvotor.bluetooth.util;

import android.util.Log;

import com.google.gson.Gson;
import com.telvotor.bluetooth.bean.BlueDataBean;

public class DataUtil {
    /**
     * Null until init runs; shared by every caller through the static getter.
     */
    private static BlueDataBean appDataBean;
    /**
     * Filled in place by initLocal, one byte per hex pair of UUidMac.
     */
    public static byte[] localMacAddress = {
            (byte) 0x0, (byte) 0x0,
            (byte) 0x0, (byte) 0x0,
            (byte) 0x0, (byte) 0x0}; //初始化,本地mac

    public static BlueDataBean getAppDataBean() {
        return appDataBean;
    }

    public static void init() {
        String bluetoothBean = BluetoothInitUtil.getString("BlueDataBean", "");
        // A stored string means a bean was saved earlier, so its id is reused. Otherwise a new id
        // is made and saved at once, so later launches read the same one.
        if (!"".equals(bluetoothBean)) {
            appDataBean = new Gson().fromJson(bluetoothBean, BlueDataBean.class);
            Log.i("Bun", "首次模块数据初始化");
        } else {
            appDataBean = new BlueDataBean();
            appDataBean.UUidMac = randUUidMac();
            save();
            Log.i("Bun", "模块数据初始化");
        }
        initLocal();
    }

    private static void initLocal() {//初始化本地设备id
        String localMac = getAppDataBean().UUidMac;
        Log.i("设备地址", localMac + "");
        // With no id, the array keeps whatever it held before.
        if (localMac != null) {
            String[] localMacs = localMac.split(":");
            for (int i = 0; i < localMacs.length; i++) {
                // Each part is read as base 16, so "3F" gives 63. A non-hex part throws
                // NumberFormatException, and more than six parts run past the end of the array.
                localMacAddress[i] = (byte) Integer.parseInt(localMacs[i], 16);
            }
        }
    }

    /**
     * 随机mac,生成id
     */
    public static String randUUidMac() {
        // Builds six groups of two uppercase hex digits joined by colons, 17 characters in all.
        String mac = "";
        for (int i = 0; i < 6; i++) {
            for (int n = 0; n < 2; n++) {
                // Math.random is below 1, so digit runs from 0 to 15 and one case always matches.
                int digit = (int) (Math.random() * 16);
                switch (digit) {
                    case 0:
                        mac = mac + "0";
                        break;
                    case 1:
                        mac = mac + "1";
                        break;
                    case 2:
                        mac = mac + "2";
                        break;
                    case 3:
                        mac = mac + "3";
                        break;
                    case 4:
                        mac = mac + "4";
                        break;
                    case 5:
                        mac = mac + "5";
                        break;
                    case 6:
                        mac = mac + "6";
                        break;
                    case 7:
                        mac = mac + "7";
                        break;
                    case 8:
                        mac = mac + "8";
                        break;
                    case 9:
                        mac = mac + "9";
                        break;
                    case 10:
                        mac = mac + "A";
                        break;
                    case 11:
                        mac = mac + "B";
                        break;
                    case 12:
                        mac = mac + "C";
                        break;
                    case 13:
                        mac = mac + "D";
                        break;
                    case 14:
                        mac = mac + "E";
                        break;
                    case 15:
                        mac = mac + "F";
                        break;
                }
            }
            if (i < 5) mac = mac + ":";
        }
        return mac;
    }

    public static void save() {
        BluetoothInitUtil.putString("BlueDataBean", new Gson().toJson(appDataBean));
    }
}
