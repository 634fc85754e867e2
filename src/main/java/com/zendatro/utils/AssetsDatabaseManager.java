/*
 * Keeps one manager, created by initManager and returned by getManager. getDatabase copies an
 * asset to the app's database path when that file is missing and caches one open read-only handle
 * per name, so repeated calls for a name share a connection.
 */
package com.zendatro.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens SQLite databases shipped in the assets: the first use copies the asset into the app's
 * database directory, then it is opened read-only and kept open.
 */
public class AssetsDatabaseManager {

    private static AssetsDatabaseManager instance;

    private final Context context;
    private final Map<String, SQLiteDatabase> databases = new HashMap<>();

    private AssetsDatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; getManager returns null until this has run.
     */
    public static void initManager(Context context) {
        if (instance == null) {
            instance = new AssetsDatabaseManager(context);
        }
    }

    public static AssetsDatabaseManager getManager() {
        return instance;
    }

    public SQLiteDatabase getDatabase(String name) {
        SQLiteDatabase db = databases.get(name);
        if (db != null) {
            return db;
        }
        File file = context.getDatabasePath(name);
        // The copy happens only when the file is missing, so a changed asset never replaces a copy
        // made earlier.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream; the loop stops on any count that is
                // not positive.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // The partial file is removed so that a later call copies again instead of opening
                // a truncated database.
                file.delete();
                throw new IllegalStateException("cannot copy asset " + name, e);
            }
        }
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Cached, so later calls for this name return the same open handle.
        databases.put(name, db);
        return db;
    }
}
