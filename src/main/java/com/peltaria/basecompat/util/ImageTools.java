/*
 * Decodes images at reduced size, writes bitmaps to files and asks the media scanner to index a
 * saved picture. The decode paths read the bounds first with inJustDecodeBounds, pass them to
 * calculateInSampleSize, and decode again with the resulting subsample factor. The file-based
 * saveSmallImage does this before JPEG encoding. The Bitmap-based overloads keep the bitmap's size
 * and use the same factor only to lower the compress quality. Most methods catch exceptions and
 * report them as false or null.
 */
package com.peltaria.basecompat.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageTools {
    private ImageTools() {
    }

    /**
     * The bounds that getBitmapByUri and getBitmapFromFile decode to.
     */
    public final static int WIDTH = 480;
    public final static int HEIGHT = 320;

    /**
     * Each ratio is rounded and the smaller one is kept, so the decoded image stays at least as
     * large as the target on one side. For example, 1920x1080 into 480x320 gives width ratio 4 and
     * height ratio round(3.375)=3, so 3. The result is at least 1, also when both sides already fit
     * or a side far under its target rounds to 0. The decoder rounds the value down to a power of two.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = Math.max(1, heightRatio < widthRatio ? heightRatio : widthRatio);
        }
        return inSampleSize;
    }

    /**
     * Decoding the bounds first allocates no pixels; the second decode loads only the reduced
     * image. The output file is created if absent and then overwritten at JPEG quality 100. Any
     * failure, including a source that cannot be decoded, returns false.
     */
    public static boolean saveSmallImage(String file, int maxWidth, int maxHeight, String outPath) {
        boolean success = true;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);
            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;

            File picture = new File(outPath);
            if (!picture.exists()) {
                picture.createNewFile();
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file, options);
            FileOutputStream out = new FileOutputStream(new File(outPath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // The decoded bitmap is local to this call, so it is recycled after writing.
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    public static boolean saveSmallImage(Bitmap target, int maxWidth, int maxHeight, String outPath) {
        boolean success = true;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outHeight = target.getHeight();
            options.outWidth = target.getWidth();
            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
            File picture = new File(outPath);
            if (!picture.exists()) {
                picture.createNewFile();
            }
            // Integer division: a factor of 3 gives quality 33, and a factor of 1 keeps 100. The
            // caller's bitmap is recycled afterwards and must not be used again.
            int quality = 100 / options.inSampleSize;
            FileOutputStream out = new FileOutputStream(new File(outPath));
            target.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            target.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * get bitmap by uri
     */
    public static Bitmap getBitmapByUri(ContentResolver resolver, Uri uri) {
        Bitmap b = null;
        try {
            // The stream is read twice, once for bounds and then reopened for the real decode,
            // because the first decode consumes it. Returns null if the uri cannot be opened or
            // decoded.
            InputStream is = resolver.openInputStream(uri);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);

            options.inSampleSize = calculateInSampleSize(options, WIDTH, HEIGHT);

            is.close();

            is = resolver.openInputStream(uri);

            options.inJustDecodeBounds = false;
            b = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            b = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Returns false without touching anything when outPath is null. target is recycled only when
     * isRecycleBitmap is true, so otherwise callers may keep using it. Quality follows the same
     * 100-divided-by-factor rule.
     */
    public static boolean saveSmallImage(boolean isRecycleBitmap,
                                         Bitmap target, int maxWidth, int maxHeight, String outPath) {
        boolean success = false;
        if (outPath != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.outHeight = target.getHeight();
                options.outWidth = target.getWidth();
                options.inSampleSize = calculateInSampleSize(options, maxWidth,
                        maxHeight);
                File picture = new File(outPath);
                if (!picture.exists()) {
                    picture.createNewFile();
                }
                int quality = 100 / options.inSampleSize;
                FileOutputStream out = new FileOutputStream(new File(outPath));
                target.compress(Bitmap.CompressFormat.PNG, quality, out);
                out.close();
                if (isRecycleBitmap) {
                    target.recycle();
                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    public static void galleryAddPic(Context ctx, String photoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        ctx.sendBroadcast(mediaScanIntent);
    }

    /**
     * get bitmap by Path
     */
    public static Bitmap getBitmapFromFile(String photoPath) {
        // Returns null when the path does not exist. Unlike getBitmapByUri, it catches no
        // exceptions, and decodeFile returns null for data it cannot decode.
        Bitmap b = null;
        File file = new File(photoPath);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoPath, options);

            options.inSampleSize = calculateInSampleSize(options, WIDTH, HEIGHT);

            options.inJustDecodeBounds = false;
            b = BitmapFactory.decodeFile(photoPath, options);
        }

        return b;
    }
}
