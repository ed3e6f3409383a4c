package com.cyrovel.lib.framework.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serializable objects by key in files under the app's files directory, so they outlive
 * the process (for example the last deals shown, for the next start and the widget).
 */
public class MyFileCache {

    private static MyFileCache sInstance;

    private final Context mContext;
    private final File mDir;

    private MyFileCache(Context context) {
        mContext = context;
        mDir = new File(context.getFilesDir(), "cache");
        mDir.mkdirs();
    }

    public static void install(Context context) {
        sInstance = new MyFileCache(context);
    }

    public static MyFileCache getInstance() {
        return sInstance;
    }

    /**
     * The version code of the installed app, 0 when it cannot be read.
     */
    public int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public void put(String key, Serializable value) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile(key)));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The object kept under the key; null when there is none or it can no longer be read.
     */
    public Object get(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void remove(String key) {
        getFile(key).delete();
    }

    /**
     * When the key was last put, in milliseconds since the epoch; 0 when it is not kept.
     */
    public long getLastModifiedTime(String key) {
        return getFile(key).lastModified();
    }

    /**
     * Keys may hold spaces and other characters, so the file name is the encoded key.
     */
    private File getFile(String key) {
        return new File(mDir, Uri.encode(key));
    }
}
