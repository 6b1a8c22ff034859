package com.ralvanix.dpwork.util;

import android.content.Context;

import com.ralvanix.dpwork.bean.DBSerializable;
import com.ralvanix.dpwork.core.DpApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores each DBSerializable class as one serialized file in the application's files dir.
 */
public class DBUtil {

    private static File file(Class cls) {
        return new File(((Context) DpApplication.applicationCls).getFilesDir(), cls.getName() + ".db");
    }

    /**
     * The stored instance of cls, or a new one from its no-arg constructor when none is stored.
     */
    public static Object capture(Class cls) {
        File f = file(cls);
        if (f.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
                return in.readObject();
            } catch (Exception e) {
                Lag.e("DBUtil read " + cls.getName() + ": " + e);
            }
        }
        try {
            return cls.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException(e);
        }
    }

    public static void save(DBSerializable dbSerializable) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(dbSerializable.getClass())))) {
            out.writeObject(dbSerializable);
        } catch (Exception e) {
            Lag.e("DBUtil save " + dbSerializable.getClass().getName() + ": " + e);
        }
    }
}
