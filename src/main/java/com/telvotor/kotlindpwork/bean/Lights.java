/*
 * Caches the app's Light entries in one static list. The list is seeded from the current user's
 * database rows the first time getInstance runs and rebuilt by refresh, with each loaded entry
 * starting OFFLINE. Add, update and remove match entries by macAddress, so every stored entry
 * needs a non-null one, while address lookups match meshAddress. Views are built fresh on each
 * call: lights() keeps named devices outside the controller and sensor types and the codes -1, 0
 * and 255, and acc() keeps only those controller and sensor types. Online views treat any status
 * but OFFLINE as online.
 */
package com.telvotor.kotlindpwork.bean;

import com.ralvanix.dpwork.util.Lag;
import com.ralvanix.dpwork.util.ShPrefUtil;
import com.telvotor.kotlindpwork.core.CoreApp;
import com.telvotor.kotlindpwork.database.table.DeviceTable;
import com.telvotor.kotlindpwork.util.DatabaseHelper;
import com.telink.bluetooth.light.ConnectionStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Lights {
    /**
     * Created on the first getInstance call and never reset, so the database load inside
     * getInstance happens only once.
     */
    private static Lights mThis;
    private static List<Light> data = new ArrayList<>();
    /**
     * Whether offline lamps are to be listed too; kept in the preferences by saveShOffLineLampBool.
     */
    public boolean showOffLineLamp = true;

    public static Lights getInstance() {
        if (mThis == null) {
            mThis = new Lights();
            // Stored as 1 or 0; a missing preference reads as 1, so offline lamps show by default.
            mThis.showOffLineLamp = ShPrefUtil.getPrefInt("showOffLineLamp", 1) == 1;
            //添加数据库中的设备,默认离线
            List<DeviceTable> textBeanList = DatabaseHelper.get().allDevicesUser(CoreApp.nowKey.getUsername());
            for (int i = 0; i < textBeanList.size(); i++) {
                Light light = new Light();
                DeviceTable deviceTable = textBeanList.get(i);
                light.meshName = CoreApp.nowKey.getName();
                light.deviceName = deviceTable.getName();
                light.meshAddress = deviceTable.getAddress();
                light.macAddress = deviceTable.getMac();
                light.mainType = deviceTable.getMainType();
                light.onOff = 1;
                light.secondaryType = deviceTable.getSecondaryType();
                light.connectionStatus = ConnectionStatus.OFFLINE;
                data.add(light);
            }
        }
        return mThis;
    }

    /**
     * 添加设备
     */
    public void addNewLight(Light light) {
        for (int i = 0; i < data.size(); i++) {
            // A stored entry with a null macAddress throws NullPointerException here.
            if (data.get(i).macAddress.equals(light.macAddress)) {
                Lag.i("覆盖设备到缓存:" + light.meshAddress);
                // The existing entry stays and the incoming one is dropped; updateLight is the
                // call that swaps it in.
                return;
            }
        }
        Lag.i("添加设备到缓存:" + light.meshAddress);
        data.add(light);
    }

    /**
     * 替换设备
     */
    public void updateLight(Light light) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).macAddress.equals(light.macAddress)) {
                // Replaced in place, so list order is kept; with no MAC match nothing is added.
                data.set(i, light);
                return;
            }
        }
    }

    /**
     * 删除设备
     */
    public void remove(Light light) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).macAddress.equals(light.macAddress)) {
                // Stops after the first MAC match.
                data.remove(i);
                return;
            }
        }
    }

    public void saveShOffLineLampBool() {
        // Uses the same key and 1/0 encoding that getInstance reads.
        ShPrefUtil.setPrefInt("showOffLineLamp", showOffLineLamp ? 1 : 0);
    }

    /**
     * Unselects every device.
     */
    public void clearSelectRgb() {
        for (Light light : data) {
            light.selected = false;
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        // mThis stays set, so a later getInstance does not reload from the database; refresh does.
        data.clear();
    }

    /**
     * 获取设备数据列表
     */
    public List<Light> lights() {
        List<Light> lights = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Controller and sensor types are left out, and so are the codes -1, 0 and 255; acc()
            // gathers the nine listed types.
            if (data.get(i).mainType == Light.Companion.getDeviceTypeSwitch() || //开关
                    data.get(i).mainType == Light.Companion.getDeviceTypeDimmingControl() ||//调光控制
                    data.get(i).mainType == Light.Companion.getDeviceTypeColorControl() ||//调色控制
                    data.get(i).mainType == Light.Companion.getDeviceTypeTimingControl() ||//定时控制
                    data.get(i).mainType == Light.Companion.getDeviceTypeARKTimeControl() ||//ARK定时控制
                    data.get(i).mainType == Light.Companion.getDeviceTypeMotionSensor() ||//人体传感
                    data.get(i).mainType == Light.Companion.getDeviceTypeLightSensor() ||//光照传感
                    data.get(i).mainType == Light.Companion.getDeviceTypeMotionLightSensor() ||//光照人体传感
                    data.get(i).mainType == Light.Companion.getDeviceTypeRadarIlluminationSensor() ||//雷达感应
                    data.get(i).mainType == -1 ||//未知
                    data.get(i).mainType == 0 ||//未知
                    data.get(i).mainType == 255 //未知
            )
                continue;
            // Keeps one entry per MAC, the first one in data order.
            boolean same = false;
            for (int i1 = 0; i1 < lights.size(); i1++) {
                if (lights.get(i1).macAddress.equals(data.get(i).macAddress)) {
                    same = true;
                    break;
                }
            }
            // Entries without a deviceName are also dropped.
            if (!same)
                if (data.get(i).deviceName != null)
                    lights.add(data.get(i));
        }
        return lights;
    }

    /**
     * 获取附件数据列表
     */
    public List<Light> acc() {
        List<Light> lights = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Codes -1, 0 and 255 are not in this list, so a device with mainType 0 appears in
            // neither lights() nor acc().
            if (!(data.get(i).mainType == Light.Companion.getDeviceTypeSwitch() ||//开关
                    data.get(i).mainType == Light.Companion.getDeviceTypeDimmingControl() ||//调光控制
                    data.get(i).mainType == Light.Companion.getDeviceTypeColorControl() ||//调色控制
                    data.get(i).mainType == Light.Companion.getDeviceTypeTimingControl() ||//定时控制
                    data.get(i).mainType == Light.Companion.getDeviceTypeARKTimeControl() ||//ARK定时控制
                    data.get(i).mainType == Light.Companion.getDeviceTypeMotionSensor() ||//人体传感
                    data.get(i).mainType == Light.Companion.getDeviceTypeLightSensor() ||//光照传感
                    data.get(i).mainType == Light.Companion.getDeviceTypeMotionLightSensor() ||//光照人体传感
                    data.get(i).mainType == Light.Companion.getDeviceTypeRadarIlluminationSensor() //雷达感应
            )) {
                continue;
            }
            boolean same = false;
            for (int i1 = 0; i1 < lights.size(); i1++) {
                if (lights.get(i1).macAddress.equals(data.get(i).macAddress)) {
                    same = true;
                    break;
                }
            }
            // Uses the same first-wins MAC check as lights(), but has no deviceName test.
            if (!same) {
                lights.add(data.get(i));
            }
        }
        return lights;
    }

    /**
     * 获取当前在线的列表
     */
    public List<Light> onLineList() {
        List<Light> mlist = new ArrayList<>();
        // Built from lights(), so accessories and unnamed entries never count, and a null status
        // counts as online.
        List<Light> lights = lights();
        for (int i = 0; i < lights.size(); i++) {
            if (lights.get(i).connectionStatus == ConnectionStatus.OFFLINE)
                continue;
            mlist.add(lights.get(i));
        }
        return mlist;
    }

    /**
     * 获取一个在线设备
     */
    public Light oneLight() {
        List<Light> onLightList = onLineList();
        // Null when nothing is online; otherwise the first online entry in data order.
        if (onLightList.isEmpty()) return null;
        return onLightList.get(0);
    }

    /**
     * 刷新数据库
     */
    public void refresh() {
        // Every cached entry is dropped and reloaded from the database. All statuses return to
        // OFFLINE, and entries added only through addNewLight are lost.
        data.clear();
        List<DeviceTable> deviceTableList = DatabaseHelper.get().allDevicesUser(CoreApp.nowKey.getUsername());
        Lag.i("获取当前区域的数据库存在设备:" + CoreApp.nowKey.getUsername() + " 数量:" + deviceTableList.size());
        for (int i = 0; i < deviceTableList.size(); i++) {
            Light light = new Light();
            DeviceTable deviceTable = deviceTableList.get(i);
            light.deviceName = deviceTable.getName();
            light.meshName = CoreApp.nowKey.getName();
            light.meshAddress = deviceTable.getAddress();
            light.macAddress = deviceTable.getMac();
            light.mainType = deviceTable.getMainType();
            light.onOff = 1;
            light.secondaryType = deviceTable.getSecondaryType();
            light.connectionStatus = ConnectionStatus.OFFLINE;
            data.add(light);
        }
    }

    /**
     * 当前列表是否有该mesh地址的设备
     */
    public boolean contains(int address) {
        for (int i = 0; i < data.size(); i++) {
            // Checks every entry, whatever its type or status.
            if (data.get(i).meshAddress == address) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前列表是否有该mesh地址的其他设备
     */
    public boolean containsLight(int address, Light light) {
        for (int i = 0; i < data.size(); i++) {
            // True only when an entry with another MAC holds the address. With an entry at address
            // 5 and MAC X, a query for 5 with MAC X gives false, and with MAC Y gives true.
            if (data.get(i).meshAddress == address && !light.macAddress.equals(data.get(i).macAddress)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 通过mesh地址,提取数据
     *
     * @return 数据
     */
    public Light getByMeshAddress(int address) {
        for (int i = 0; i < data.size(); i++) {
            try {
                if (i < data.size())
                    if (data.get(i).meshAddress == address) {
                        return data.get(i);
                    }
            } catch (Exception e) {
                // A failure while reading an entry is printed, and the scan goes on to the next
                // one.
                e.printStackTrace();
            }
        }
        // No match yields a new Light named "err" instead of null. Callers cannot test for null
        // and should check deviceName or call contains first.
        Light light = new Light();
        light.deviceName = "err";
        return light;
    }

    /**
     * 按连接状态提取数据,按mesh地址排序
     */
    public List<Light> getLocalList(boolean conect) {
        // An empty cache gives null, not an empty list.
        if (data == null || data.isEmpty())
            return null;
        List<Light> lights = new ArrayList<>();
        // true takes every status other than OFFLINE and false only OFFLINE.
        if (conect) {
            for (Light light : data) {
                if (light.connectionStatus != ConnectionStatus.OFFLINE)
                    lights.add(light);
            }
        } else {
            for (Light light : data) {
                if (light.connectionStatus == ConnectionStatus.OFFLINE)
                    lights.add(light);
            }
        }
        // Sorted by ascending meshAddress, so 3, 1, 2 becomes 1, 2, 3.
        Collections.sort(lights, new Comparator<Light>() {
            @Override
            public int compare(Light t1, Light t0) {
                return t1.meshAddress - t0.meshAddress;
            }
        });
        return lights;
    }

    /**
     * 当前在线数量
     */
    public int getOnlineCount() {
        int count = 0;
        if (data == null || data.isEmpty())
            return count;
        // Counts all entries, accessories included, unlike onLineList, which draws only from
        // lights().
        for (Light light : data) {
            if (light.connectionStatus != ConnectionStatus.OFFLINE)
                count++;
        }
        return count;
    }

}
