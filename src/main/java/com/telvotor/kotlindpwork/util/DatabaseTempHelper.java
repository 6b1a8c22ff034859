/*
 * Stores devices, groups, scenes, timers with their child entries, keys and maps in one SQLite
 * database through a SQLiteOpenHelper subclass, with most tables scoped to a user by a
 * key_username column. The constructor records the newest instance in a static field, and get()
 * and every data method go through that field, so a helper must be constructed before any call.
 * Each write method opens the writable database, runs one insert, update or delete built from
 * ContentValues or a parameterised where clause, then closes the database. Each read method
 * queries, copies every cursor row into a new model object, closes the cursor and returns a list,
 * which is empty when nothing matches. The key methods chain: newKey builds an unsaved key,
 * insertKey stores it, useKey restamps it through updateKey, and lastKey picks the latest from
 * keyAll, while lastId reads a user's devices to choose a free address.
 */
package com.telvotor.kotlindpwork.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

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
 * The CREATE TABLE statements are exposed as public string constants. The two lifecycle callbacks
 * below run no SQL, so nothing in this class executes those constants.
 */
public class DatabaseTempHelper extends SQLiteOpenHelper {

    /**
     * Holds the most recently constructed helper. It is null until the first constructor call, and
     * each new instance replaces it, so every data method acts on the latest instance's database
     * even when it is called on an older instance.
     */
    private static DatabaseTempHelper databaseHelper;

    private Context mContext;

    /**
     * Returns the shared instance rather than creating one, so callers get null if no helper has
     * been constructed yet.
     */
    public static DatabaseTempHelper get(){
        return databaseHelper;
    }

    /**
     * Passes name, factory and version to SQLiteOpenHelper, which opens the file lazily on the
     * first getReadableDatabase or getWritableDatabase call, then publishes this instance as the
     * shared one.
     */
    public DatabaseTempHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context, name, factory, version);
        mContext = context;
        databaseHelper = this;
    }

    /**
     * Runs no statements when the database file is first created, and none of the CREATE TABLE
     * constants is executed by this callback.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    /**
     * Runs no statements on a version change, so existing tables and rows are left as they are
     * whatever the old and new version numbers are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }

    /**
     * 设备表
     */
    public static final String device_table = "CREATE TABLE device_table ( 'mac' TEXT PRIMARY KEY, 'name' TEXT, 'main_type' INTEGER, 'secondary_type' INTEGER, 'key_username' TEXT , 'address' INTEGER)";

    /**
     * 设备地址表
     */
    public static final String device_address_table = "CREATE TABLE device_address_table ( 'address' INTEGER, 'key_username' TEXT, PRIMARY KEY('address', 'key_username') )";

    //添加设备信息
    public void insertDevice(DeviceTable d){
        // mac is the primary key, so inserting a device whose mac is already stored leaves that
        // row untouched. insert signals this by returning -1, which is discarded here. The address
        // column has no constraint of its own; lastId is the method that picks an address the
        // user's devices do not yet hold.
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("mac", d.getMac());
        values.put("name", d.getName());
        values.put("main_type", d.getMainType());
        values.put("secondary_type", d.getSecondaryType());
        values.put("address", d.getAddress());
        values.put("key_username", d.getKey_username());

        sqLiteDatabase.insert("device_table", null, values);
        // Closing after each write means the next getWritableDatabase or getReadableDatabase call
        // on the helper opens the database again.
        sqLiteDatabase.close();
    }

    //修改设备信息
    public void updateDevice(DeviceTable d) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("mac", d.getMac());
        values.put("name", d.getName());
        values.put("main_type", d.getMainType());
        values.put("secondary_type", d.getSecondaryType());
        values.put("address", d.getAddress());
        values.put("key_username", d.getKey_username());

        // The row is located by address and key_username, not by mac, so the new values, mac
        // included, overwrite whatever row holds that address for that user. If no row matches,
        // nothing changes and no row is inserted. For example, an object whose address was changed
        // from 3 to 5 is looked up at 5, not 3.
        sqLiteDatabase.update("device_table", values, "address = ? AND key_username = ? ", new String[]{d.getAddress() + "", d.getKey_username()});
        sqLiteDatabase.close();
    }

    //修改设备名称
    public void updateDeviceName(int address, String key_username, String name){
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Only the name column changes. Every row of this user at that address is renamed, or none
        // if nothing matches.
        sqLiteDatabase.update("device_table", values, "address = ? AND key_username = ? ", new String[]{address + "", key_username});
        sqLiteDatabase.close();
    }

    //删除某个设备信息
    public void removeDevice(int address, String key_username){
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // address is bound as text, so 7 becomes "7". The INTEGER affinity of the address column
        // makes SQLite convert it back, so it still equals the stored integer 7.
        sqLiteDatabase.delete("device_table", "address = ? AND key_username = ? ", new String[]{address + "", key_username});
        sqLiteDatabase.close();
    }

    //删除该用户下面的所有设备
    public void removeDeviceAll(String username){
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Removes every device row of that user in one statement, and other users' devices stay.
        sqLiteDatabase.delete("device_table", "key_username = ? ", new String[]{username});
        sqLiteDatabase.close();
    }

    //加载数据库所有设备
    public List<DeviceTable> allDevices(){
        // Reads the devices of every user, not one, sorted by address ascending. Rows of different
        // users that share an address sit next to each other in no guaranteed order.
        List<DeviceTable> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query("device_table", null, null, null, null, null, "address ASC");

        // moveToFirst returns false on an empty result, so the do-while body runs only when at
        // least one row exists; otherwise the empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                //遍历Cursor对象
                String mac = cursor.getString(cursor.getColumnIndex("mac"));
                // getColumnIndex returns -1 for a column the table lacks, and reading index -1
                // throws, so these names must match the device_table schema.
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String username = cursor.getString(cursor.getColumnIndex("key_username"));
                int main_type = cursor.getInt(cursor.getColumnIndex("main_type"));
                int secondary_type = cursor.getInt(cursor.getColumnIndex("secondary_type"));
                int address = cursor.getInt(cursor.getColumnIndex("address"));

                DeviceTable d = new DeviceTable();

                d.setAddress(address);
                d.setMac(mac);
                d.setName(name);
                d.setMainType(main_type);
                d.setSecondaryType(secondary_type);
                d.setKey_username(username);

                list.add(d);

            } while (cursor.moveToNext());
        }
        // Only the cursor is closed; the readable database stays open after a read.
        cursor.close();

        return list;
    }

    //加载数据库所有设备通过用户的 key_username
    public List<DeviceTable> allDevicesUser(String username){
        List<DeviceTable> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        // Uses the same row mapping as allDevices, restricted by the where clause to one
        // key_username.
        Cursor cursor = sqLiteDatabase.query("device_table", null, "key_username = ?", new String[]{username}, null, null, "address ASC");

        if (cursor.moveToFirst()) {
            do {
                //遍历Cursor对象
                String mac = cursor.getString(cursor.getColumnIndex("mac"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int main_type = cursor.getInt(cursor.getColumnIndex("main_type"));
                int secondary_type = cursor.getInt(cursor.getColumnIndex("secondary_type"));
                int address = cursor.getInt(cursor.getColumnIndex("address"));

                DeviceTable d = new DeviceTable();

                d.setAddress(address);
                d.setMac(mac);
                d.setName(name);
                d.setMainType(main_type);
                d.setSecondaryType(secondary_type);
                // The username comes from the argument rather than the column; the where clause
                // makes the two equal for every returned row.
                d.setKey_username(username);

                list.add(d);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * 群组表
     */
    public static final String group_table = "CREATE TABLE group_table ( 'id' INTEGER, 'name' TEXT, 'key_username' TEXT, PRIMARY KEY('id', 'key_username') )";

    //添加群组信息
    public void insertGroup(GroupTable g){
        // The primary key is the pair (id, key_username), so different users can reuse the same
        // id. Repeating a pair for one user makes insert fail and return -1, which is ignored.
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("name", g.getName());
        values.put("id", g.getSid());
        values.put("key_username", g.getKeyUsername());

        sqLiteDatabase.insert("group_table", null, values);
        sqLiteDatabase.close();
    }

    //修改群组信息
    public void updateGroup(GroupTable g){
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", g.getName());
        values.put("id", g.getSid());
        values.put("key_username", g.getKeyUsername());
        // The lookup keys are the same sid and key_username that are written back, so the row
        // keeps its id and user, and in effect only name changes.
        sqLiteDatabase.update("group_table", values, "id = ? AND key_username = ? ", new String[]{g.getSid() + "", g.getKeyUsername()});
        sqLiteDatabase.close();
    }

    //加载数据库群组通过用户的 key_username
    public List<GroupTable> allGroup(String keyUsername){
        List<GroupTable> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        // Groups come back sorted by id ascending within the one user.
        Cursor cursor = sqLiteDatabase.query("group_table", null, "key_username = ?", new String[]{keyUsername}, null, null, "id ASC");

        if (cursor.moveToFirst()) {
            do {
                //遍历Cursor对象
                String key_username = cursor.getString(cursor.getColumnIndex("key_username"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));

                GroupTable g = new GroupTable();

                g.setSid(id);
                g.setName(name);
                g.setKeyUsername(key_username);

                list.add(g);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * 场景表
     */
    public static final String scene_table = "CREATE TABLE scene_table ( 'id' INTEGER, 'name' TEXT, 'key_username' TEXT, PRIMARY KEY('id', 'key_username') )";

    //添加场景
    public void insertScene(SceneTable s){
        // Has the same shape as insertGroup but targets scene_table, which has the same columns
        // and the same composite (id, key_username) key, so a duplicate pair is skipped in the
        // same way.
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", s.getName());
        values.put("id", s.getSid());
        values.put("key_username", s.getKeyUsername());
        sqLiteDatabase.insert("scene_table", null, values);
        sqLiteDatabase.close();
    }

    //删除该用户下面的所有场景
    public void removeSceneAll(String keyUsername){
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Deletes all scenes of one user; that user's groups, devices and timers are not touched.
        sqLiteDatabase.delete("scene_table", "key_username = ? ", new String[]{keyUsername});
        sqLiteDatabase.close();
    }

    //修改场景
    public void updateScene(SceneTable s) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", s.getName());
        values.put("id", s.getSid());
        values.put("key_username", s.getKeyUsername());
        // As in updateGroup, the lookup keys equal the written id and key_username, so only name
        // effectively changes.
        sqLiteDatabase.update("scene_table", values, "id = ? AND key_username = ? ", new String[]{s.getSid() + "", s.getKeyUsername()});
        sqLiteDatabase.close();
    }

    //加载数据库场景通过用户的 key_username
    public List<SceneTable> allScene(String key_username){
        List<SceneTable> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query("scene_table", null, "key_username = ?", new String[]{key_username}, null, null, "id ASC");

        if (cursor.moveToFirst()) {
            do {
                //遍历Cursor对象
                String keyUsername = cursor.getString(cursor.getColumnIndex("key_username"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));

                SceneTable s = new SceneTable();

                s.setSid(id);
                s.setName(name);
                s.setKeyUsername(keyUsername);

                list.add(s);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * 定时器
     */
    public static final String time_table =
            "CREATE TABLE time_table (" +
                    " 'id' INTEGER," +
                    " 'mode' INTEGER," +
                    " 'enable' INTEGER," +
                    " 'one' INTEGER," +
                    " 'year' INTEGER," +
                    " 'month' INTEGER," +
                    " 'day' INTEGER," +
                    " 'week' INTEGER," +
                    " 'hour' INTEGER," +
                    " 'minute' INTEGER," +
                    " 'key_username' TEXT, " +
                    "PRIMARY KEY('id', 'key_username') )";

    //加载定时器通过用户的 key_username
    public List<TimeTable> allTimers(String key_username){
        // Reads each timer row of the user in id order, copying mode, enable, one and the date and
        // time fields as stored integers without interpreting them.
        List<TimeTable> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query("time_table", null, "key_username = ?", new String[]{key_username}, null, null, "id ASC");

        if (cursor.moveToFirst()) {
            do {
                //遍历Cursor对象
                String keyUsername = cursor.getString(cursor.getColumnIndex("key_username"));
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

                TimeTable s = new TimeTable();

                // The id column feeds the object's sid, the same field addTimerTable and
                // removeTimerTable use as id.
                s.setSid(id);
                s.setMode(mode);
                s.setKeyUsername(keyUsername);
                s.setEnable(enable);
                s.setOne(one);

                s.setYear(year);
                s.setMonth(month);
                s.setDay(day);
                s.setWeek(week);
                s.setHour(hour);
                s.setMinute(minute);

                list.add(s);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * 定时器子数据表
     */
    public static final String time_child_table = "CREATE TABLE time_child_table ( 'id' INTEGER, 'timerId' INTEGER, 'address' INTEGER, 't_type' INTEGER, 'type' INTEGER, 'mode' INTEGER, 'enable' INTEGER, 'year' INTEGER, 'month' INTEGER, 'day' INTEGER, 'week' INTEGER, 'hour' INTEGER, 'minute' INTEGER, 'data1' INTEGER, 'data2' INTEGER, 'data3' INTEGER, 'data4' INTEGER, 'data5' INTEGER, 'key_username' TEXT, PRIMARY KEY('id', 'key_username') )";

    //加载定时器子表通过用户的 key_username
    public List<TimeChildTable> allTimerChild(String key_username){
        // Returns every child entry of the user across all timers, ordered by the child's own id.
        // Entries of different timers are mixed together, and each carries its timerId for
        // grouping.
        List<TimeChildTable> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query("time_child_table", null, "key_username = ?", new String[]{key_username}, null, null, "id ASC");

        if (cursor.moveToFirst()) {
            do {
                //遍历Cursor对象
                String keyUsername = cursor.getString(cursor.getColumnIndex("key_username"));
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

                int data1 = cursor.getInt(cursor.getColumnIndex("data1"));
                int data2 = cursor.getInt(cursor.getColumnIndex("data2"));
                int data3 = cursor.getInt(cursor.getColumnIndex("data3"));
                int data4 = cursor.getInt(cursor.getColumnIndex("data4"));
                int data5 = cursor.getInt(cursor.getColumnIndex("data5"));

                TimeChildTable s = new TimeChildTable();

                s.setSid(id);
                s.setMode(mode);
                s.setKeyUsername(keyUsername);
                s.setEnable(enable);
                s.setTimerId(timerId);
                s.setAddress(address);
                s.setT_type(t_type);
                s.setType(type);

                s.setYear(year);
                s.setMonth(month);
                s.setDay(day);
                s.setWeek(week);
                s.setHour(hour);
                s.setMinute(minute);

                s.setData1(data1);
                s.setData2(data2);
                s.setData3(data3);
                s.setData4(data4);
                s.setData5(data5);

                list.add(s);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    //加载定时器子表通过定时器的 id
    public List<TimeChildTable> allTimerChild(int id, String key_username){
        List<TimeChildTable> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        // Filters on the child's own id column together with key_username. That pair is the
        // table's primary key, so the list holds at most one entry.
        Cursor cursor = sqLiteDatabase.query("time_child_table", null, "id = ? AND key_username = ?", new String[]{id + "", key_username}, null, null, "id ASC");

        if (cursor.moveToFirst()) {
            do {
                //遍历Cursor对象
                String keyUsername = cursor.getString(cursor.getColumnIndex("key_username"));
                // _id avoids shadowing the id parameter; the where clause makes it equal to that
                // parameter.
                int _id = cursor.getInt(cursor.getColumnIndex("id"));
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

                int data1 = cursor.getInt(cursor.getColumnIndex("data1"));
                int data2 = cursor.getInt(cursor.getColumnIndex("data2"));
                int data3 = cursor.getInt(cursor.getColumnIndex("data3"));
                int data4 = cursor.getInt(cursor.getColumnIndex("data4"));
                int data5 = cursor.getInt(cursor.getColumnIndex("data5"));

                TimeChildTable s = new TimeChildTable();

                s.setSid(_id);
                s.setMode(mode);
                s.setKeyUsername(keyUsername);
                s.setEnable(enable);
                s.setTimerId(timerId);
                s.setAddress(address);
                s.setT_type(t_type);
                s.setType(type);

                s.setYear(year);
                s.setMonth(month);
                s.setDay(day);
                s.setWeek(week);
                s.setHour(hour);
                s.setMinute(minute);

                s.setData1(data1);
                s.setData2(data2);
                s.setData3(data3);
                s.setData4(data4);
                s.setData5(data5);
                list.add(s);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    //添加定时器子表
    public void addTimerChild(TimeChildTable t){
        // Writes every column of the entry. A second entry with the same sid for the same user
        // fails on the (id, key_username) key and is not stored, while timerId carries no
        // constraint.
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", t.getSid());
        values.put("address", t.getAddress());
        values.put("key_username", t.getKeyUsername());
        values.put("timerId", t.getTimerId());
        values.put("t_type", t.getT_type());
        values.put("type", t.getType());
        values.put("mode", t.getMode());
        values.put("enable", t.getEnable());
        values.put("year", t.getYear());
        values.put("month", t.getMonth());
        values.put("day", t.getDay());
        values.put("week", t.getWeek());
        values.put("hour", t.getHour());
        values.put("minute", t.getMinute());
        values.put("data1", t.getData1());
        values.put("data2", t.getData2());
        values.put("data3", t.getData3());
        values.put("data4", t.getData4());
        values.put("data5", t.getData5());

        sqLiteDatabase.insert("time_child_table", null, values);
        sqLiteDatabase.close();
    }

    //删除定时器子表
    public void removeTimerChild(TimeChildTable t){
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Matches a single entry by its sid and user, which together form the primary key.
        sqLiteDatabase.delete("time_child_table", "id = ? AND key_username = ? ", new String[]{t.getSid() + "", t.getKeyUsername()});
        sqLiteDatabase.close();
    }

    //删除定时器子表通过定时器的 id
    public void removeTimerChild(int id){
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Matches on id alone, so child rows with this id are deleted under every key_username,
        // not only one user's.
        sqLiteDatabase.delete("time_child_table", "id = ?", new String[]{id + ""});
        sqLiteDatabase.close();
    }

    //添加定时器
    public void addTimerTable(TimeTable t){
        // Stores a timer header, which has no address, type or data columns, unlike addTimerChild.
        // The same (id, key_username) duplicate rule applies.
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", t.getSid());

        values.put("one", t.getOne());
        values.put("key_username", t.getKeyUsername());
        values.put("mode", t.getMode());
        values.put("enable", t.getEnable());

        values.put("year", t.getYear());
        values.put("month", t.getMonth());
        values.put("day", t.getDay());
        values.put("week", t.getWeek());

        values.put("hour", t.getHour());
        values.put("minute", t.getMinute());

        sqLiteDatabase.insert("time_table", null, values);
        sqLiteDatabase.close();
    }

    //删除定时器
    public void removeTimerTable(TimeTable t){
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Matches on id and key_username, so only this user's timer is removed. Its child rows in
        // time_child_table are removed as well.
        sqLiteDatabase.delete("time_table", "id = ? AND key_username = ? ", new String[]{t.getSid() + "", t.getKeyUsername()});
        // The child delete compares the child table's id column with the timer's sid, not its
        // timerId column, so it removes the user's child entry that shares this number.
        sqLiteDatabase.delete("time_child_table", "id = ? AND key_username = ? ", new String[]{t.getSid() + "", t.getKeyUsername()});
        sqLiteDatabase.close();
    }

    /**
     * 密钥表
     */
    public static final String key_table = "CREATE TABLE key_table ( 'username' TEXT PRIMARY KEY, 'password' TEXT, 'name' TEXT, 'grade' INTEGER, 'time' DOUBLE )";

    //创建新的Key
    private KeyTable newKeyRand() {
        // Builds a key in memory only. The username is day of month, hour and second, each printed
        // with two digits, so the 5th at 14:07:09 gives "051409". Year, month and minute do not
        // enter it, so keys made at 14:07:09 and 14:33:09 on the same day get the same username.
        Calendar cl = Calendar.getInstance();

        int year = cl.get(Calendar.YEAR);     //获取年
        int month = cl.get(Calendar.MONTH); //获取月份，0表示1月份
        int day = cl.get(Calendar.DAY_OF_MONTH); //获取当前天数
        int hour = cl.get(Calendar.HOUR_OF_DAY);
        int second = cl.get(Calendar.SECOND);    //秒

        String user = String.format("%02d%02d%02d", day, hour, second);
        // 四位数字密码，使用安全随机数生成
        SecureRandom random = new SecureRandom();
        // nextInt(10000) yields 0 to 9999, and %04d pads the result to four digits, so 42 becomes
        // "0042".
        String pass = String.format("%04d", random.nextInt(10000));
        KeyTable keyTable = new KeyTable();
        keyTable.setUsername(user);
        keyTable.setPassword(pass);
        // Grade starts at 1 and time at the current epoch milliseconds, which lastKey later
        // compares.
        keyTable.setGrade(1);
        keyTable.setTime(System.currentTimeMillis());
        return keyTable;
    }

    //更新某一个key
    public void updateKey(KeyTable k){
        // Finds the row by username and rewrites all five columns. A key whose username is not
        // stored changes nothing, so a key from newKey needs insertKey before this has any effect.
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", k.getName());
        values.put("password", k.getPassword());
        values.put("username", k.getUsername());
        values.put("grade", k.getGrade());
        values.put("time", k.getTime());

        sqLiteDatabase.update("key_table", values, "username = ? ", new String[]{k.getUsername()});

        sqLiteDatabase.close();
    }

    //删除某一个key
    public void removeKey(KeyTable k){
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // username is the primary key, so at most one row is deleted.
        sqLiteDatabase.delete("key_table", "username = ?", new String[]{k.getUsername()});
        sqLiteDatabase.close();
    }

    //加载数据库最新keyTable
    public KeyTable lastKey(){
        // Scans keyAll for the largest time, and the strict comparison keeps the first of several
        // equal maxima. It returns null for an empty table, and also when no stored time exceeds
        // 0. For example, times 100, 300, 300 select the second key.
        KeyTable keyTable = null;
        List<KeyTable> list = keyAll();
        if(list.size() > 0){
            double time = 0;
            for (int i=0; i < list.size(); ++i){
                if(list.get(i).getTime() > time){
                    keyTable = list.get(i);
                    time = list.get(i).getTime();
                }
            }
        }
        return keyTable;
    }

    //加载数据库所有keyTable
    public List<KeyTable> keyAll(){
        List<KeyTable> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        // No order is requested, so rows arrive in whatever order SQLite returns; lastKey scans
        // all of them and so does not rely on that order.
        Cursor cursor = sqLiteDatabase.query("key_table", null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                //遍历Cursor对象
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String password = cursor.getString(cursor.getColumnIndex("password"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int grade = cursor.getInt(cursor.getColumnIndex("grade"));
                // time is read back as a double. Epoch milliseconds are far below 2^53, so they
                // round-trip exactly.
                double time = cursor.getDouble(cursor.getColumnIndex("time"));

                KeyTable keyTable = new KeyTable();
                keyTable.setTime(time);
                keyTable.setUsername(username);
                keyTable.setPassword(password);
                keyTable.setName(name);
                keyTable.setGrade(grade);

                list.add(keyTable);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    //创建新的Key
    public KeyTable newKey(){
        // Delegates to newKeyRand. The returned key exists only in memory until insertKey is
        // called with it.
        KeyTable keyTable = newKeyRand();
        return keyTable;
    }

    //插入新的KeyTable
    public void insertKey(KeyTable k) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // A duplicate username fails the primary key. The row is then not stored, and the -1
        // result is ignored.
        values.put("time", k.getTime());
        values.put("username", k.getUsername());
        values.put("password", k.getPassword());
        values.put("name", k.getName());
        values.put("grade", k.getGrade());

        sqLiteDatabase.insert("key_table", null, values);
        sqLiteDatabase.close();
    }

    //使用某一个key
    public void useKey(KeyTable k){
        // Restamping the time to now and saving makes this key the one lastKey returns next,
        // unless another stored key carries a later time.
        k.setTime(System.currentTimeMillis());
        updateKey(k);
    }

    /**
     * ID表 ---> 注册设备时候分配设备地址　单灯地址从1开始递增
     */

    //分配设备地址
    public int lastId(String key_username){
        // Returns the smallest address from 1 to 99 that none of the user's devices holds. For
        // example, addresses 1, 2 and 4 give 3, and no devices gives 1. If all 99 are taken, the
        // outer loop ends without a match and the initial 1 is returned. Each candidate rescans
        // the whole list, so the cost is up to 99 times the device count.
        List<DeviceTable> deviceTables = allDevicesUser(key_username);
        int id = 1;

        for (int j = 1; j < 100; ++j){
            boolean isId = false;
            for (int i = 0; i < deviceTables.size(); ++i){
                if(deviceTables.get(i).getAddress() == j){
                    isId = true;
                    break;
                }
            }
            if(!isId){
                id = j;
                break;
            }
        }

        return id;
    }

    /**
     * 声光环境感知表
     */
    public static final String sensor_info_table = "CREATE TABLE sensor_info_table ( 'mac' TEXT PRIMARY KEY, 'object_data' BLOB, 'setting_data' BLOB)";

    /**
     * 网关表
     */
    public static final String gateway_info_table = "CREATE TABLE gateway_info_table ( 'mac' TEXT PRIMARY KEY, 'wifi_mac' TEXT )";

    /**
     * 双光智感
     */
    public static final String okc_info_table = "CREATE TABLE okc_info_table ( 'mac' TEXT PRIMARY KEY, 'type' INTEGER, 'object_address' INTEGER, 'data' BLOB)";

    /** 氛围灯
     */
    public static final String atmosphere_table = "CREATE TABLE atmosphere_table ( 'id' INTEGER PRIMARY KEY, 'hue' INTEGER, 'saturation' INTEGER, 'level' INTEGER )";

    /**
     * 音律绑定
     */
    public static final String rhythm_bind_table = "CREATE TABLE rhythm_bind_table ( 'identifier' INTEGER, 'element_id' INTEGER, 'device_mac' TEXT, 'group_id' INTEGER, PRIMARY KEY('identifier', 'element_id'))";

    /**
     * 音乐播放路径
     */
    public static final String rhythm_audio_table = "CREATE TABLE rhythm_audio_table ( 'identifier' INTEGER PRIMARY KEY, 'music_path' TEXT)";

    /**
     * 地图
     */
    public static final String map_table = "CREATE TABLE map_table ('key_username' TEXT NOT NULL PRIMARY KEY, 'imageName' TEXT, 'info' TEXT)";

    //加载地图通过用户的 key_username
    public List<MapTable> mapListUser(String key_username){
        List<MapTable> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        // key_username is the primary key of map_table, so the list has zero or one element.
        Cursor cursor = sqLiteDatabase.query("map_table", null, "key_username = ?", new String[]{key_username}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                //遍历Cursor对象
                String keyUsername = cursor.getString(cursor.getColumnIndex("key_username"));
                String imageName = cursor.getString(cursor.getColumnIndex("imageName"));
                String info = cursor.getString(cursor.getColumnIndex("info"));

                MapTable s = new MapTable();

                s.setImageName(imageName);
                s.setKeyUsername(keyUsername);
                s.setInfo(info);

                list.add(s);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    //修改地图
    public void updateMap(MapTable m){
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("imageName", m.getImageName());
        values.put("key_username", m.getKeyUsername());
        values.put("info", m.getInfo());
        // Matches the user's single map. If there is none, nothing is written and no row is
        // created, so insertMap has to come first.
        sqLiteDatabase.update("map_table", values, "key_username = ? ", new String[]{m.getKeyUsername()});
        sqLiteDatabase.close();
    }

    //添加地图
    public void insertMap(MapTable m){
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("imageName", m.getImageName());
        values.put("key_username", m.getKeyUsername());
        values.put("info", m.getInfo());
        // A second map for the same user violates the primary key and is not stored.
        sqLiteDatabase.insert("map_table", null, values);
        sqLiteDatabase.close();
    }

    //删除该用户下面的所有地图
    public void removeMapAll(String username){
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Deletes the user's map row; the primary key allows at most one such row.
        sqLiteDatabase.delete("map_table", "key_username = ? ", new String[]{username});
        sqLiteDatabase.close();
    }
}
