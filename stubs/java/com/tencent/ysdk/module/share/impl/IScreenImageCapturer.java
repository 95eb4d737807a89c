/*
 * Stand-in for Tencent YSDK (sign-in and billing service), which is not served by any registry.
 * Written from the callers in com.braletor.bill; only the members they use.
 */
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

/**
 * Asked by YSDK, on its own thread, for the picture to share.
 */
public interface IScreenImageCapturer {
    Bitmap caputureImage();
}
