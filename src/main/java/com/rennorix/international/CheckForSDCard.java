package com.rennorix.international;

import android.os.Environment;

public class CheckForSDCard {
    /**
     * True when external storage is mounted.
     */
    public boolean isSDCardPresent() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
