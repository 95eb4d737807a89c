package com.braletor.bill.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapUtils {
    /**
     * The size a shared picture is brought under.
     */
    private static final int SHARE_MAX_BYTES = 32 * 1024;

    /**
     * The bitmap of the image file at the path, or null when there is none.
     */
    public static Bitmap getBitmapFormPath(Context context, String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The drawable drawn into a bitmap of the given size, or null for id 0.
     */
    public static Bitmap getDrawableBitmap(Context context, int resId, int width, int height) {
        if (resId == 0) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(resId, context.getTheme());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The bitmap re-encoded as JPEG, its quality lowered step by step until it fits the share size.
     */
    public static Bitmap compressImage(Context context, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > SHARE_MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }
}
