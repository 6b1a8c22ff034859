/*
 * Opens the installed APK as a DexFile, walks its class names and loads each one that starts with
 * the given prefix.
 */
package com.ralvanix.dpwork.util;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/**
 * Lists the classes of the application's dex files under a package.
 */
public class ClassUtil {

    public static Class[] scan(Context context, String packageName) {
        List<Class> classes = new ArrayList<>();
        DexFile dexFile = null;
        try {
            dexFile = new DexFile(context.getPackageCodePath());
            for (Enumeration<String> entries = dexFile.entries(); entries.hasMoreElements(); ) {
                String name = entries.nextElement();
                // This is a plain prefix test, so "com.app" also matches the classes of
                // "com.apple".
                if (name.startsWith(packageName)) {
                    try {
                        // Passing false loads the class without initialising it, so no static
                        // initialisers run during the scan. A class that fails to load is logged
                        // and skipped.
                        classes.add(Class.forName(name, false, context.getClassLoader()));
                    } catch (ClassNotFoundException | LinkageError e) {
                        Lag.e("ClassUtil " + name + ": " + e);
                    }
                }
            }
        } catch (Exception e) {
            // A failure to open or read the dex ends the scan, which returns the classes found so
            // far, possibly none.
            Lag.e("ClassUtil scan: " + e);
        } finally {
            if (dexFile != null) {
                try {
                    dexFile.close();
                } catch (IOException e) {
                    Lag.e("ClassUtil close: " + e);
                }
            }
        }
        return classes.toArray(new Class[0]);
    }
}
