package com.rennorix.international;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The recipes database, prepackaged in assets: copied to the app's database path on first use,
 * then opened for reading and writing.
 */
public class DatabaseUtil {
    private static final String DB_NAME = "recipes.db";
    private final File mFile;
    private final Context mContext;
    public SQLiteDatabase database;

    public DatabaseUtil(Context context) {
        mContext = context;
        mFile = context.getDatabasePath(DB_NAME);
    }

    /**
     * Copies the database from assets unless it is there already, so saved searches stay.
     */
    public void createDataBase() throws IOException {
        if (mFile.exists()) {
            return;
        }
        mFile.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open(DB_NAME); OutputStream out = new FileOutputStream(mFile)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    public void openDataBase() {
        database = SQLiteDatabase.openDatabase(mFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * All recipes in the table's order.
     */
    public List<HomeModel> getHomeItems() {
        List<HomeModel> items = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT position, name, duration, image, category, section FROM recipes", null);
        while (cursor.moveToNext()) {
            HomeModel model = new HomeModel();
            model.position = cursor.getInt(0);
            model.mName = cursor.getString(1);
            model.mDuration = cursor.getString(2);
            model.mImageName = cursor.getString(3);
            model.mCategory = cursor.getString(4);
            model.mSection = cursor.getString(5);
            items.add(model);
        }
        cursor.close();
        return items;
    }
}
