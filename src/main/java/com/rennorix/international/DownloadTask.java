package com.rennorix.international;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads an image in the background, once constructed, into the folder that the adapters read
 * ("mydir/images/"), under the URL's file name.
 */
public class DownloadTask {
    public DownloadTask(Context mContext, final String url) {
        final File directory = new File(mContext.getDir("mydir", Context.MODE_PRIVATE), "images");
        new Thread(new Runnable() {
            @Override
            public void run() {
                directory.mkdirs();
                File file = new File(directory, url.substring(url.lastIndexOf('/') + 1));
                try {
                    // Written aside first, so that a bind never reads half a file.
                    File part = File.createTempFile("download", null, directory);
                    try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    part.renameTo(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
