/*
 * Stand-in for the GPU under Robolectric, which has no OpenGL ES 2.0: GPUImage hands the image
 * back unfiltered, so the contrast filter's call chain runs without a device.
 */
package com.rennorix.international;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

@Implements(GPUImage.class)
public class ShadowGPUImage {
    private Bitmap mImage;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        mImage = bitmap;
    }

    // A copy, since the caller recycles the image it handed in.
    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return mImage.copy(mImage.getConfig(), false);
    }
}
