/*
 * Stores the data of a mesh lighting app in one SQLite file: devices, groups, scenes, timers and
 * their child commands, access keys and a map per key. The constructor saves the newest instance
 * in a static field. Every data method reaches the database through that field, not through this,
 * so construct the helper before calling get() or any other method. Most rows are scoped by a
 * key_username column, so each key (account) has its own devices, groups, scenes, timers and map.
 * Each read method copies cursor rows into table objects by column name, and each write method
 * builds ContentValues and calls insert, update or delete.
 */
package com.telvotor.kotlindpwork.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvanix.dpwork.util.Lag;
import com.telvotor.kotlindpwork.database.table.DeviceTable;
import com.telvotor.kotlindpwork.database.table.GroupTable;
import com.telvotor.kotlindpwork.database.table.KeyTable;
import com.telvotor.kotlindpwork.database.table.MapTable;
import com.telvotor.kotlindpwork.database.table.SceneTable;
import com.telvotor.kotlindpwork.database.table.TimeChildTable;
import com.telvotor.kotlindpwork.database.table.TimeTable;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One instance is meant to be shared. Each data method ignores this and uses the static
 * databaseHelper, so if a second helper is constructed, every later call goes to its file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Set by the constructor and read by get() and by every data method. It stays null until the
     * first constructor call.
     */
    private static DatabaseHelper databaseHelper;

    /**
     * Returns null if no DatabaseHelper has been constructed yet, and the newest one if several
     * have.
     */
    public static DatabaseHelper get() {
        return databaseHelper;
    }

    /**
     * mac is the only primary key, so at most one row exists per MAC across all keys. address and
     * key_username are just plain columns here, although updateDevice and removeDevice use them to
     * find rows.
     */
    public static final String device_table = "CREATE TABLE device_table ( 'mac' TEXT PRIMARY KEY, 'name' TEXT, 'main_type' INTEGER, 'secondary_type' INTEGER, 'key_username' TEXT , 'address' INTEGER)" ;

    /**
     * The composite key lets the same address appear once per key_username, for example address 5
     * under two different keys.
     */
    public static final String device_address_table = "CREATE TABLE device_address_table ( 'address' INTEGER, 'key_username' TEXT, PRIMARY KEY('address', 'key_username') )";

    /**
     * Group ids are unique only within one key_username, so id 3 may exist under several keys.
     */
    public static final String group_table = "CREATE TABLE group_table ( 'id' INTEGER, 'name' TEXT, 'key_username' TEXT, PRIMARY KEY('id', 'key_username') )";

    public static final String atmosphere_table = "CREATE TABLE atmosphere_table ( 'id' INTEGER PRIMARY KEY, 'hue' INTEGER, 'saturation' INTEGER, 'level' INTEGER )";

    /**
     * Same composite key as group_table: scene ids repeat freely across keys but not within one
     * key.
     */
    public static final String scene_table = "CREATE TABLE scene_table ( 'id' INTEGER, 'name' TEXT, 'key_username' TEXT, PRIMARY KEY('id', 'key_username') )";

    /**
     * One row per timer and key. keyUsername, enable, one and the date and time fields are stored
     * as plain integers, exactly as the TimeTable getters return them.
     */
    public static final String time_table = "CREATE TABLE time_table ( 'id' INTEGER, 'mode' INTEGER, 'enable' INTEGER, 'one' INTEGER, 'year' INTEGER, 'month' INTEGER, 'day' INTEGER, 'week' INTEGER, 'hour' INTEGER, 'minute' INTEGER, 'key_username' TEXT, PRIMARY KEY('id', 'key_username') )";

    /**
     * Child commands of timers. The primary key is (id, key_username), not timerId, so two
     * children with the same id under one key cannot both be stored.
     */
    public static final String time_child_table = "CREATE TABLE time_child_table ( 'id' INTEGER, 'timerId' INTEGER, 'address' INTEGER, 't_type' INTEGER, 'type' INTEGER, 'mode' INTEGER, 'enable' INTEGER, 'year' INTEGER, 'month' INTEGER, 'day' INTEGER, 'week' INTEGER, 'hour' INTEGER, 'minute' INTEGER, 'data1' INTEGER, 'data2' INTEGER, 'data3' INTEGER, 'data4' INTEGER, 'data5' INTEGER, 'key_username' TEXT, PRIMARY KEY('id', 'key_username') )" ;

    /**
     * username is the primary key, so a second insert of the same username is rejected. time is a
     * DOUBLE holding the milliseconds set by newKeyRand and useKey, and lastKey uses it to pick
     * the newest key.
     */
    public static final String key_table = "CREATE TABLE key_table ( 'username' TEXT PRIMARY KEY, 'password' TEXT, 'name' TEXT, 'grade' INTEGER, 'time' DOUBLE )" ;

    /**
     * key_username alone is the primary key, so each key holds at most one map row and mapListUser
     * returns zero or one entry.
     */
    public static final String map_table  = "CREATE TABLE map_table ('key_username' TEXT NOT NULL PRIMARY KEY, 'imageName' TEXT, 'info' TEXT)";

    /**
     * Schema for per-device BLOB data keyed by mac. No method in this class reads or writes it;
     * onCreate only creates it.
     */
    public static final String sensor_info_table = "CREATE TABLE sensor_info_table ( 'mac' TEXT PRIMARY KEY, 'object_data' BLOB, 'setting_data' BLOB)";
    public static final String okc_info_table = "CREATE TABLE okc_info_table ( 'mac' TEXT PRIMARY KEY, 'type' INTEGER, 'object_address' INTEGER, 'data' BLOB)";
    public static final String gateway_info_table = "CREATE TABLE gateway_info_table ( 'mac' TEXT PRIMARY KEY, 'wifi_mac' TEXT )";

    public static final String rhythm_audio_table = "CREATE TABLE rhythm_audio_table ( 'identifier' INTEGER PRIMARY KEY, 'music_path' TEXT)";
    /**
     * One bind row per (identifier, element_id) pair. It holds a device_mac and a group_id column
     * side by side.
     */
    public static final String rhythm_bind_table = "CREATE TABLE rhythm_bind_table ( 'identifier' INTEGER, 'element_id' INTEGER, 'device_mac' TEXT, 'group_id' INTEGER, PRIMARY KEY('identifier', 'element_id'))";

    private Context mContext;
    /**
     * Full path of the database file, set to name plus dbFile by the constructor. For example,
     * name "/data/x" gives "/data/x/bleMesh1.sqlite".
     */
    public static String dbPathFile = "";
    /**
     * The directory part passed to the constructor, kept beside dbPathFile.
     */
    public static String dbPath = "";
    /**
     * Starts with a slash, so the constructor's name argument is treated as a directory that the
     * file sits in.
     */
    public static String dbFile = "/bleMesh1.sqlite";

    /**
     * name must be a directory path without a trailing slash, because dbFile already starts with
     * one. The file is opened lazily by SQLiteOpenHelper on the first get...Database call, not
     * here.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name + DatabaseHelper.dbFile, factory, version);
        mContext = context;
        // Replaces any earlier static instance, so from here on every data method, on any
        // instance, works on this object's file.
        databaseHelper = this;
        dbPathFile = name + DatabaseHelper.dbFile;
        dbPath = name;
    }

    /**
     * Runs once, when SQLiteOpenHelper finds no database file. It creates all fourteen tables from
     * the constants above, printing each statement to standard output first. None of the
     * statements declare foreign keys, so their order does not matter.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println(atmosphere_table);
        db.execSQL(atmosphere_table);

        System.out.println(device_address_table);
        db.execSQL(device_address_table);

        System.out.println(device_table);
        db.execSQL(device_table);

        System.out.println(gateway_info_table);
        db.execSQL(gateway_info_table);

        System.out.println(group_table);
        db.execSQL(group_table);

        System.out.println(key_table);
        db.execSQL(key_table);

        System.out.println(map_table);
        db.execSQL(map_table);

        System.out.println(okc_info_table);
        db.execSQL(okc_info_table);

        System.out.println(rhythm_audio_table);
        db.execSQL(rhythm_audio_table);

        System.out.println(rhythm_bind_table);
        db.execSQL(rhythm_bind_table);

        System.out.println(scene_table);
        db.execSQL(scene_table);

        System.out.println(sensor_info_table);
        db.execSQL(sensor_info_table);

        System.out.println(time_child_table);
        db.execSQL(time_child_table);

        System.out.println(time_table);
        db.execSQL(time_table);
    }

    /**
     * Empty, so when version is raised the existing tables and rows are left as they are. New
     * columns in the constants above only reach freshly created databases.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Upsert by insert-then-update. A new mac is inserted as a row. For a mac already stored,
     * updateDevice rewrites the row whose address and key_username match the given object.
     */
    public void insertDevice(DeviceTable deviceTable){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("mac", deviceTable.getMac());
        values.put("name", deviceTable.getName());
        values.put("main_type", deviceTable.getMainType());
        values.put("secondary_type", deviceTable.getSecondaryType());
        values.put("address", deviceTable.getAddress());
        values.put("key_username", deviceTable.getKey_username());
        // SQLiteDatabase.insert does not throw on a constraint conflict. It logs the conflict and
        // returns -1, which is what nn shows here. The update fallback runs when insert returns
        // -1 or throws.
        try {
           long nn = db.insert("device_table", null, values);
           Lag.i("数据库更新插入:"+nn+" "+deviceTable.getName());
           // For example, inserting mac "AA" twice: the second insert returns -1, and then
           // updateDevice runs with the same values.
           if (nn == -1) {
               updateDevice(deviceTable);
           }
        }catch (Exception e){
            updateDevice(deviceTable);
        }
    }

    /**
     * Finds the row by address and key_username, not by mac, and overwrites all six columns, mac
     * included. If no row has that address under that key, update changes nothing and returns 0.
     */
    public void updateDevice(DeviceTable deviceTable){

        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("mac", deviceTable.getMac());
        values.put("name", deviceTable.getName());
        values.put("main_type", deviceTable.getMainType());
        values.put("secondary_type", deviceTable.getSecondaryType());
        values.put("address", deviceTable.getAddress());
        values.put("key_username", deviceTable.getKey_username());
        try {
            // The address is passed as a string, for example "12", because selection arguments are
            // bound as text. SQLite compares it with the INTEGER column after type affinity
            // converts it.
            long nn = db.update("device_table", values, "address = ? AND key_username = ? ", new String[]{"" + deviceTable.getAddress(),deviceTable.getKey_username()} );

            Lag.i("数据库更新设备:"+nn+" "+deviceTable.getName());
        }catch (Exception e){
            // Used only if the first update throws. It then matches on mac instead, for example
            // when the new mac would clash with another row's primary key.
            long nn = db.update("device_table", values, "mac = ?", new String[]{"" + deviceTable.getMac()} );

            Lag.i("数据库更新异常设备:"+nn+" "+deviceTable.getName());
        }
    }

    /**
     * Changes only the name column of rows matching address and key_username. Other columns keep
     * their values, and nn is the number of rows changed, 0 if none match.
     */
    public void updateDeviceName(int address, String key_username, String name){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        long nn = db.update("device_table", values, "address = ? AND key_username = ? ", new String[]{"" + address,key_username} );
        Lag.i("数据库更新名称:"+nn+" "+name);
    }

    /**
     * Deletes every row with this address under this key. Rows of other keys with the same address
     * stay.
     */
    public void removeDevice(int address, String key_username){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        db.delete("device_table", "address = ? AND key_username = ? ", new String[]{"" + address ,key_username});
    }
    /**
     * Deletes every device of one key. The count n is not returned.
     */
    public void removeDeviceAll(String key_username){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        int n =db.delete("device_table", "key_username = ? ", new String[]{key_username});
    }
    /**
     * Reads every device of every key, ordered by address, so addresses from different keys are
     * interleaved. An empty table gives an empty list, because moveToFirst returns false and the
     * loop is skipped.
     */
    public List<DeviceTable> allDevices(){
        List<DeviceTable> list = new ArrayList<>();
        SQLiteDatabase db;
        db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.query("device_table", null, null,
                null, null, null, "address ASC");
        // The do-while runs only after moveToFirst succeeds, so the first row is read before
        // moveToNext is called.
        if (cursor.moveToFirst()) {
            do {
                String mac = cursor.getString(cursor.getColumnIndex("mac"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String key_username = cursor.getString(cursor.getColumnIndex("key_username"));
                int main_type = cursor.getInt(cursor.getColumnIndex("main_type"));
                int secondary_type = cursor.getInt(cursor.getColumnIndex("secondary_type"));
                int address = cursor.getInt(cursor.getColumnIndex("address"));

                DeviceTable deviceTable = new DeviceTable();
                deviceTable.setAddress(address);
                deviceTable.setMac(mac);
                deviceTable.setName(name);
                deviceTable.setMainType(main_type);
                deviceTable.setSecondaryType(secondary_type);
                deviceTable.setKey_username(key_username);
                list.add(deviceTable);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
    /**
     * Same mapping as allDevices, but restricted to one key. lastId and addressDev build on its
     * result.
     */
    public List<DeviceTable> allDevicesUser(String key_username){
        List<DeviceTable> list = new ArrayList<>();
        SQLiteDatabase db;
        db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.query("device_table", null, "key_username = ?",
                new String[]{key_username}, null, null, "address ASC");
        if (cursor.moveToFirst()) {
            do {
                String mac = cursor.getString(cursor.getColumnIndex("mac"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int main_type = cursor.getInt(cursor.getColumnIndex("main_type"));
                int secondary_type = cursor.getInt(cursor.getColumnIndex("secondary_type"));
                int address = cursor.getInt(cursor.getColumnIndex("address"));

                DeviceTable deviceTable = new DeviceTable();
                deviceTable.setAddress(address);
                deviceTable.setMac(mac);
                deviceTable.setName(name);
                deviceTable.setMainType(main_type);
                deviceTable.setSecondaryType(secondary_type);
                // key_username comes from the argument, not the cursor. This is equivalent,
                // because the query only returns rows where the two are equal.
                deviceTable.setKey_username(key_username);
                list.add(deviceTable);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
    // 《《 --------------  设备   END      ------------》》



// 《《 --------------  群组     BEGIN   --------------》》

    public void insertGroup(GroupTable deviceTable){
        // Inserts a group. On a duplicate (id, key_username), insert returns -1 and the existing
        // row is left untouched, because there is no update fallback here, unlike insertDevice.
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("name", deviceTable.getName());
        values.put("id", deviceTable.getSid());
        values.put("key_username",  deviceTable.getKeyUsername());
        // The return value is not checked, so the caller cannot tell whether the row was added.
        // Call updateGroup to change an existing group.
        db.insert("group_table", null, values);
    }
    public void removeGroupAll(String key_username){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        int n =db.delete("group_table", "key_username = ? ", new String[]{key_username});
    }
    /**
     * Rewrites name, id and key_username of the row with the same id and key. A group that was
     * never inserted is not created here.
     */
    public void updateGroup(GroupTable deviceTable){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", deviceTable.getName());
        values.put("id", deviceTable.getSid());
        values.put("key_username",  deviceTable.getKeyUsername());
        db.update("group_table", values, "id = ? AND key_username = ? ", new String[]{"" + deviceTable.getSid(),deviceTable.getKeyUsername()} );
    }

    /**
     * Groups of one key, ordered by id ascending. An empty result gives an empty list.
     */
    public List<GroupTable> allGroup(String key_username){
        List<GroupTable> list = new ArrayList<>();
        SQLiteDatabase db;
        db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.query("group_table", null, "key_username = ?",
                new String[]{key_username}, null, null, "id ASC");
        if (cursor.moveToFirst()) {
            do {
                String key_username_user = cursor.getString(cursor.getColumnIndex("key_username"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));

                GroupTable deviceTable = new GroupTable();
                deviceTable.setSid(id);
                deviceTable.setName(name);
                deviceTable.setKeyUsername(key_username_user);
                list.add(deviceTable);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
    // 《《 --------------  群组   END      ------------》》


// 《《 --------------  场景    BEGIN     ------------》》
    public void insertScene(SceneTable deviceTable){
        // Inserts a scene with the same rules as insertGroup. A duplicate (id, key_username) is
        // silently rejected, because insert returns -1.
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("name", deviceTable.getName());
        values.put("id", deviceTable.getSid());
        values.put("key_username",  deviceTable.getKeyUsername());
        db.insert("scene_table", null, values);
    }

    public void removeSceneAll(String key_username){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        int n =db.delete("scene_table", "key_username = ? ", new String[]{key_username});
    }

    /**
     * Updates the scene found by id and key. It changes 0 rows if no such scene exists.
     */
    public void updateScene(SceneTable deviceTable){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", deviceTable.getName());
        values.put("id", deviceTable.getSid());
        values.put("key_username",  deviceTable.getKeyUsername());
        db.update("scene_table", values, "id = ? AND key_username = ? ", new String[]{"" + deviceTable.getSid(),deviceTable.getKeyUsername()} );
    }


    /**
     * Scenes of one key ordered by id. The mapping mirrors allGroup, with scene_table instead of
     * group_table.
     */
    public List<SceneTable> allScene(String key_username){
        List<SceneTable> list = new ArrayList<>();
        SQLiteDatabase db;
        db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.query("scene_table", null, "key_username = ?",
                new String[]{key_username}, null, null, "id ASC");
        if (cursor.moveToFirst()) {
            do {
                String key_username_user = cursor.getString(cursor.getColumnIndex("key_username"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));

                SceneTable deviceTable = new SceneTable();
                deviceTable.setSid(id);
                deviceTable.setName(name);
                deviceTable.setKeyUsername(key_username_user);
                list.add(deviceTable);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
    // 《《 --------------  场景   END      ------------》》


    // 《《 --------------  定时器表     BEGIN   -----------》》


    public List<TimeTable> allTimers(String key_username){
        // Timers of one key ordered by id, with every stored column copied into a TimeTable,
        // including enable, one and the date and time fields.
        List<TimeTable> list = new ArrayList<>();
        SQLiteDatabase db;
        db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.query("time_table", null, "key_username = ?",
                new String[]{key_username}, null, null, "id ASC");
        if (cursor.moveToFirst()) {
            do {
                String key_username_user = cursor.getString(cursor.getColumnIndex("key_username"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int mode = cursor.getInt(cursor.getColumnIndex("mode"));
                int enable = cursor.getInt(cursor.getColumnIndex("enable"));
                int one = cursor.getInt(cursor.getColumnIndex("one"));
                int year = cursor.getInt(cursor.getColumnIndex("year"));
                int month = cursor.getInt(cursor.getColumnIndex("month"));
                int day = cursor.getInt(cursor.getColumnIndex("day"));
                int week = cursor.getInt(cursor.getColumnIndex("week"));
                int hour = cursor.getInt(cursor.getColumnIndex("hour"));
                int minute = cursor.getInt(cursor.getColumnIndex("minute"));

                TimeTable deviceTable = new TimeTable();
                deviceTable.setSid(id);
                deviceTable.setMode(mode);
                deviceTable.setKeyUsername(key_username_user);
                deviceTable.setEnable(enable);
                deviceTable.setOne(one);
                deviceTable.setYear(year);
                deviceTable.setMonth(month);
                deviceTable.setDay(day);
                deviceTable.setWeek(week);
                deviceTable.setHour(hour);
                deviceTable.setMinute(minute);

                list.add(deviceTable);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
    // 《《 --------------  定时器表  END      -----------》》




    // 《《 --------------  定时器子命令 BEGIN ------------》》
    public List<TimeChildTable> allTimerChild(String key_username){
        // Every child command of one key, regardless of which timer it belongs to, ordered by id.
        // The caller has to group rows by timerId itself.
        List<TimeChildTable> list = new ArrayList<>();
        SQLiteDatabase db;
        db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.query("time_child_table", null, "key_username = ?",
                new String[]{key_username}, null, null, "id ASC");
        if (cursor.moveToFirst()) {
            do {
                String key_username_user = cursor.getString(cursor.getColumnIndex("key_username"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int timerId = cursor.getInt(cursor.getColumnIndex("timerId"));
                int address = cursor.getInt(cursor.getColumnIndex("address"));
                int t_type = cursor.getInt(cursor.getColumnIndex("t_type"));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                int mode = cursor.getInt(cursor.getColumnIndex("mode"));
                int enable = cursor.getInt(cursor.getColumnIndex("enable"));
                int year = cursor.getInt(cursor.getColumnIndex("year"));
                int month = cursor.getInt(cursor.getColumnIndex("month"));
                int day = cursor.getInt(cursor.getColumnIndex("day"));
                int week = cursor.getInt(cursor.getColumnIndex("week"));
                int hour = cursor.getInt(cursor.getColumnIndex("hour"));
                int minute = cursor.getInt(cursor.getColumnIndex("minute"));
                int da1 = cursor.getInt(cursor.getColumnIndex("data1"));
                int da2 = cursor.getInt(cursor.getColumnIndex("data2"));
                int da3 = cursor.getInt(cursor.getColumnIndex("data3"));
                int da4 = cursor.getInt(cursor.getColumnIndex("data4"));
                int da5 = cursor.getInt(cursor.getColumnIndex("data5"));

                TimeChildTable deviceTable = new TimeChildTable();
                deviceTable.setSid(id);
                deviceTable.setMode(mode);
                deviceTable.setKeyUsername(key_username_user);
                deviceTable.setEnable(enable);

                deviceTable.setTimerId(timerId);
                deviceTable.setAddress(address);
                deviceTable.setT_type(t_type);
                deviceTable.setType(type);

                deviceTable.setYear(year);
                deviceTable.setMonth(month);
                deviceTable.setDay(day);
                deviceTable.setWeek(week);
                deviceTable.setHour(hour);
                deviceTable.setMinute(minute);

                deviceTable.setData1(da1);
                deviceTable.setData2(da2);
                deviceTable.setData3(da3);
                deviceTable.setData4(da4);
                deviceTable.setData5(da5);





                list.add(deviceTable);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }



    /**
     * Matches the given value against the id column, not the timerId column. Because (id,
     * key_username) is the primary key, the returned list holds at most one entry.
     */
    public List<TimeChildTable> allTimerChild(int timerId, String key_username){
        List<TimeChildTable> list = new ArrayList<>();
        SQLiteDatabase db;
        db = databaseHelper.getReadableDatabase();

        // The int is passed as text, for example 7 becomes "7", and SQLite converts it to compare
        // with the INTEGER id column.
        Cursor cursor = db.query("time_child_table", null, "id = ? AND key_username = ?",
                new String[]{"" + timerId , key_username}, null, null, "id ASC");
        if (cursor.moveToFirst()) {
            do {
                String key_username_user = cursor.getString(cursor.getColumnIndex("key_username"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int timerId_t = cursor.getInt(cursor.getColumnIndex("timerId"));
                int address = cursor.getInt(cursor.getColumnIndex("address"));
                int t_type = cursor.getInt(cursor.getColumnIndex("t_type"));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                int mode = cursor.getInt(cursor.getColumnIndex("mode"));
                int enable = cursor.getInt(cursor.getColumnIndex("enable"));
                int year = cursor.getInt(cursor.getColumnIndex("year"));
                int month = cursor.getInt(cursor.getColumnIndex("month"));
                int day = cursor.getInt(cursor.getColumnIndex("day"));
                int week = cursor.getInt(cursor.getColumnIndex("week"));
                int hour = cursor.getInt(cursor.getColumnIndex("hour"));
                int minute = cursor.getInt(cursor.getColumnIndex("minute"));
                int da1 = cursor.getInt(cursor.getColumnIndex("data1"));
                int da2 = cursor.getInt(cursor.getColumnIndex("data2"));
                int da3 = cursor.getInt(cursor.getColumnIndex("data3"));
                int da4 = cursor.getInt(cursor.getColumnIndex("data4"));
                int da5 = cursor.getInt(cursor.getColumnIndex("data5"));

                TimeChildTable deviceTable = new TimeChildTable();
                deviceTable.setSid(id);
                deviceTable.setMode(mode);
                deviceTable.setKeyUsername(key_username_user);
                deviceTable.setEnable(enable);

                deviceTable.setTimerId(timerId_t);
                deviceTable.setAddress(address);
                deviceTable.setT_type(t_type);
                deviceTable.setType(type);

                deviceTable.setYear(year);
                deviceTable.setMonth(month);
                deviceTable.setDay(day);
                deviceTable.setWeek(week);
                deviceTable.setHour(hour);
                deviceTable.setMinute(minute);

                deviceTable.setData1(da1);
                deviceTable.setData2(da2);
                deviceTable.setData3(da3);
                deviceTable.setData4(da4);
                deviceTable.setData5(da5);

                list.add(deviceTable);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }


    /**
     * Inserts one child row with all nineteen columns. A second child with the same id under the
     * same key is rejected by the primary key, and insert returns -1 without any error being
     * raised.
     */
    public void addTimerChild(TimeChildTable deviceTable){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("id", deviceTable.getSid());
        values.put("address", deviceTable.getAddress());
        values.put("key_username",  deviceTable.getKeyUsername());
        values.put("timerId", deviceTable.getTimerId());
        values.put("t_type", deviceTable.getT_type());
        values.put("type", deviceTable.getType());

        values.put("mode", deviceTable.getMode());
        values.put("enable",  deviceTable.getEnable());
        values.put("year", deviceTable.getYear());
        values.put("month", deviceTable.getMonth());
        values.put("day", deviceTable.getDay());
        values.put("week", deviceTable.getWeek());
        values.put("hour", deviceTable.getHour());
        values.put("minute", deviceTable.getMinute());

        values.put("data1", deviceTable.getData1());
        values.put("data2", deviceTable.getData2());
        values.put("data3", deviceTable.getData3());
        values.put("data4", deviceTable.getData4());
        values.put("data5", deviceTable.getData5());


        // The return value is ignored. There is no update path for children here, so a changed
        // child must be removed and inserted again.
        db.insert("time_child_table", null, values);
    }

    /**
     * Deletes the child with this object's id and key. Only getSid and getKeyUsername are read.
     */
    public void removeTimerChild(TimeChildTable timeChildTable){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        db.delete("time_child_table", "id = ? AND key_username = ? ", new String[]{"" + timeChildTable.getSid() ,timeChildTable.getKeyUsername()});
    }
    /**
     * Matches id alone, so children with this id are deleted under every key_username, not just
     * one.
     */
    public void removeTimerChild(int id){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        db.delete("time_child_table", "id = ?", new String[]{"" + id });
    }

    /**
     * Inserts one timer row. A duplicate (id, key_username) returns -1 and leaves the stored timer
     * unchanged, because nothing here updates it.
     */
    public void addTimerTable(TimeTable deviceTable){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", deviceTable.getSid());
        values.put("one", deviceTable.getOne());
        values.put("key_username",  deviceTable.getKeyUsername());
        values.put("mode", deviceTable.getMode());
        values.put("enable", deviceTable.getEnable());
        values.put("year", deviceTable.getYear());
        values.put("month", deviceTable.getMonth());
        values.put("day", deviceTable.getDay());
        values.put("week", deviceTable.getWeek());
        values.put("hour", deviceTable.getHour());
        values.put("minute", deviceTable.getMinute());
        db.insert("time_table", null, values);
    }
    /**
     * Deletes only the time_table row. Children in time_child_table are not touched, so remove
     * them separately with removeTimerChild or removeTimerChildAll.
     */
    public void removeTimerTable(TimeTable deviceTable){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        // Matches on id and key_username, so only the timer of the given object's key is removed.
        db.delete("time_table", "id = ? AND key_username = ? ", new String[]{"" + deviceTable.getSid(), deviceTable.getKeyUsername()});
    }
    /**
     * Clears all timers of one key. Its children stay until removeTimerChildAll is called with the
     * same key.
     */
    public void removeTimerAll(String key_username){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        int n =db.delete("time_table", "key_username = ? ", new String[]{key_username});
    }
    /**
     * Clears all child commands of one key, whatever timer they belong to.
     */
    public void removeTimerChildAll(String key_username){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        int n =db.delete("time_child_table", "key_username = ? ", new String[]{key_username});
    }


    // 《《 --------------  定时器子命令 END   ------------》》



    // 《《 --------------  键   BEGIN  ------------》》


     // Username is built from day, hour and second; password is four random digits
     private KeyTable newKeyRand(){
        // The time is read from the default time zone. Only day, hour and second reach the
        // username, so keys made in the same second of the same hour on the same day of a month
        // get equal usernames.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        // Each nextInt(10) gives one digit from 0 to 9, so there are 10,000 possible passwords.
        SecureRandom random = new SecureRandom();
        int up = random.nextInt(10);
        int um = random.nextInt(10);
        int ud = random.nextInt(10);
        int uh = random.nextInt(10);
        // Each part is padded to two digits, so the username is always six characters. For
        // example, day 5, hour 14, second 7 gives "051407".
        String us = String.format("%02d%02d%02d",day,hour,second);

        // The digits are joined as text, so leading zeros stay. For example, digits 0, 3, 9, 1
        // give "0391", not 391.
        String ups = "" + up + um+ud +uh;

        KeyTable keyTable = new KeyTable();
        keyTable.setUsername(us);
        keyTable.setPassword(ups);
        // Grade 1 and the current milliseconds are set here. The key is not stored: the caller
        // must pass it to insertKey.
        keyTable.setGrade(1);
        keyTable.setTime(System.currentTimeMillis());

        return keyTable;
     }
     /**
      * Finds the row by username and overwrites all five columns. Writing username back with the
      * same value keeps the row's key unchanged.
      */
     public void updateKey(KeyTable key){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

            values.put("name", key.getName());
            values.put("password", key.getPassword());
            values.put("username",  key.getUsername());
            values.put("grade", key.getGrade());
            values.put("time", key.getTime());

            db.update("key_table", values, "username = ? ", new String[]{key.getUsername()} );
     }
     /**
      * Deletes by username, the primary key, so at most one row goes.
      */
     public void removeKey(KeyTable key){
         SQLiteDatabase db;
         db = databaseHelper.getWritableDatabase();
         int n =db.delete("key_table", "username = ?", new String[]{key.getUsername()});
     }
     /**
      * Linear scan for the largest time. The comparison is strict, so on a tie the first key in
      * query order wins. The result is null when there are no keys or no key has a time above 0.0.
      */
     public KeyTable lastKey(){
        List<KeyTable> keyTableList = keyAll();
        KeyTable lastKey = null;
        double lastTime = 0.0D;
        if(keyTableList.size() > 0){
            for (int i = 0; i < keyTableList.size(); i++) {
                if(keyTableList.get(i).getTime() > lastTime){
                    lastKey = keyTableList.get(i);
                    lastTime = keyTableList.get(i).getTime();
                }
            }
        }
        return lastKey;
     }

     /**
      * Reads all keys of the table without ORDER BY, so their order is whatever SQLite returns.
      * lastKey only needs the times, not the order.
      */
     public List<KeyTable> keyAll(){
         List<KeyTable> list = new ArrayList<>();
         SQLiteDatabase db;
         db = databaseHelper.getReadableDatabase();

         Cursor cursor = db.query("key_table", null, null,
                 null, null, null, null);
         if (cursor.moveToFirst()) {
             do {
                 String username = cursor.getString(cursor.getColumnIndex("username"));
                 String password = cursor.getString(cursor.getColumnIndex("password"));
                 String name = cursor.getString(cursor.getColumnIndex("name"));
                 int grade = cursor.getInt(cursor.getColumnIndex("grade"));
                 double time = cursor.getDouble(cursor.getColumnIndex("time"));

                 KeyTable key = new KeyTable();
                 key.setTime(time);
                 key.setUsername(username);
                 key.setPassword(password);
                 key.setName(name);
                 key.setGrade(grade);
                 list.add(key);
             } while (cursor.moveToNext());
         }
         cursor.close();
         return list;
     }

     /**
      * Only creates a KeyTable in memory. Nothing is written until insertKey is called with it.
      */
     public KeyTable newKey(){
        return newKeyRand();
     }

     /**
      * Stores a key made by newKey or given by the caller. If the username already exists, for
      * example two keys made in the same second, insert returns -1 and the second key is not
      * stored.
      */
     public void insertKey(KeyTable keyTable){
         SQLiteDatabase db;
         db = databaseHelper.getWritableDatabase();
         ContentValues values = new ContentValues();
         values.put("time", keyTable.getTime());
         values.put("username", keyTable.getUsername());
         values.put("password", keyTable.getPassword());
         values.put("name", keyTable.getName());
         values.put("grade", keyTable.getGrade());
         db.insert("key_table", null, values);
     }
     /**
      * Sets the key's time to now and saves it, so the next lastKey call returns this key, unless
      * another key has a later time.
      */
     public void useKey(KeyTable keyTable){
         keyTable.setTime(System.currentTimeMillis());
         updateKey(keyTable);
     }
    // 《《 --------------  键  END      ------------》》


     // First address in 1..99 not yet used by a device of this user, or 1 if all are taken
     public int lastId(String keyUsername){
        // The loop bound is exclusive, so candidate addresses run from 1 to 99 and 100 itself is
        // never returned.
        int minId = 1;
        int maxId = 100;
        List<DeviceTable> devList = allDevicesUser(keyUsername);
        // For every candidate address, the whole device list is scanned. For example, with devices
        // at 1, 2 and 4, address 1 and address 2 are found, and 3 is returned.
        for (int i = minId; i < maxId; i++) {
            boolean have = false;
            for (int j = 0; j < devList.size(); j++) {
                if(devList.get(j).getAddress() == i){
                    have = true;
                    break;
                }
            }
            if(!have){
                return i;
            }
        }
        // Reached only when all of 1 to 99 are used by this key. It then returns 1, which is
        // already taken.
        return 1;
     }

     /**
      * Returns this key's devices whose mac equals the argument. Because mac is the primary key of
      * device_table, the list holds zero or one device.
      */
     public List<DeviceTable> addressDev(String keyUsername, String mac){
         List<DeviceTable> list = allDevicesUser(keyUsername);
         List<DeviceTable> listRet = new ArrayList<>();
         for (int i = 0; i < list.size(); i++) {
             // equals is called on the stored mac, so each row read here needs a non-null mac. A
             // null argument simply matches nothing.
             if(list.get(i).getMac().equals(mac)){
                 listRet.add(list.get(i));
             }
         }
         return listRet;
     }





    // 《《 --------------  地图   BEGIN  ------------》》
    public List<MapTable> mapListUser(String key_username){
        // Maps of one key. Since key_username is the primary key of map_table, the list is either
        // empty or holds one map.
        List<MapTable> list = new ArrayList<>();
        SQLiteDatabase db;
        db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.query("map_table", null, "key_username = ?",
                new String[]{key_username}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String key_username_user = cursor.getString(cursor.getColumnIndex("key_username"));
                String imageName = cursor.getString(cursor.getColumnIndex("imageName"));
                String info = cursor.getString(cursor.getColumnIndex("info"));

                MapTable mapTable = new MapTable();
                mapTable.setImageName(imageName);
                mapTable.setKeyUsername(key_username_user);
                mapTable.setInfo(info);
                list.add(mapTable);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Overwrites imageName and info of this key's map. It changes 0 rows if the key has no map
     * yet, so call insertMap first.
     */
    public void updateMap(MapTable deviceTable){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("imageName", deviceTable.getImageName());
        values.put("key_username", deviceTable.getKeyUsername());
        values.put("info",  deviceTable.getInfo());
        db.update("map_table", values, "key_username = ? ", new String[]{deviceTable.getKeyUsername()} );
    }


    /**
     * Inserts the map of a key. If that key already has one, the primary key rejects the row,
     * insert returns -1, and the old map stays.
     */
    public void insertMap(MapTable deviceTable){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("imageName", deviceTable.getImageName());
        values.put("key_username",  deviceTable.getKeyUsername());
        values.put("info",  deviceTable.getInfo());
        db.insert("map_table", null, values);
    }

    /**
     * Deletes the map row of one key. The count n is not returned.
     */
    public void removeMapAll(String key_username){
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        int n =db.delete("map_table", "key_username = ? ", new String[]{key_username});
    }

}
