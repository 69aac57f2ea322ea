/*
 * Shrinks photos before they are shown or uploaded: bitmaps are scaled to at most 1280 px on the
 * long side and saved as JPEG of at most 200 KB in the app's image folder; camera shots are
 * turned upright from their EXIF orientation.
 */
package com.gartalor.online.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 200 * 1024;

    /**
     * The bitmap scaled down so its long side is at most 1280 px; smaller bitmaps come back as
     * they are.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    public static Bitmap processBitmap(Bitmap bitmap) {
        return bitmap == null ? null : scaleBitmap(bitmap);
    }

    private static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * The bitmap re-encoded as JPEG of at most 200 KB (as far as quality 10 allows).
     */
    public static Bitmap compress(Bitmap bitmap) {
        byte[] jpeg = toJpeg(bitmap);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * Saves the bitmap as a compressed JPEG in the image folder and returns its path, or null when
     * it cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(ListUtils.getImageDir(), System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(toJpeg(bitmap));
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Scales and compresses the image file into a new file and returns its path, or null when the
     * file is no image.
     */
    public static String compressImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(resolveImagePath(path));
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = scaleBitmap(bitmap);
        String result = saveBitmap(scaled);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        bitmap.recycle();
        return result;
    }

    /**
     * Turns a camera shot upright: when its EXIF says it is rotated, the file is rewritten
     * rotated. Returns the same path.
     */
    public static String resolveImagePath(String path) {
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            return path;
        }
        if (degrees == 0) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = scaleBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        File target = new File(path);
        File tmp = new File(target.getParentFile(), target.getName() + ".tmp");
        FileOutputStream out = null;
        boolean written = false;
        try {
            out = new FileOutputStream(tmp);
            out.write(toJpeg(rotated));
            written = true;
        } catch (IOException ignored) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    written = false;
                }
            }
        }
        if (!written || !tmp.renameTo(target)) {
            tmp.delete();
        }
        return path;
    }
}
