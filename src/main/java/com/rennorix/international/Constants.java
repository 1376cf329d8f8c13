package com.rennorix.international;

import android.content.Context;

public class Constants {
    /**
     * The image server's base address (the image_server setting) joined with the image name.
     */
    public static String getImageUrl(Context mContext, String imageName) {
        return mContext.getString(R.string.image_server) + imageName;
    }
}
