/*
 * Loads an image file, scales it down so its longer side is at most a given size, and encodes it
 * either into a temporary PNG file or into bytes and Base64 text. comPressBitmap and
 * bitMapToByteArray each repeat the same scale-then-compress sequence. PNG is tried first, then
 * JPEG, then WEBP as fallbacks. The Base64 helpers wrap bitMapToByteArray.
 */
package com.ixvivia.northsalt.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class ImageUtils {
    /**
     * 压缩图片并且生成File
     *
     * @param srcPath 图片路径
     */
    public static File comPressBitmap(String srcPath) {
        // 480 is the default limit for the longer side.
        return comPressBitmap(srcPath, 480);
    }

    /**
     * 压缩图片并且生成File
     *
     * @param srcPath 图片路径
     * @param size    压缩尺寸
     */
    public static File comPressBitmap(String srcPath, int size) {
        File newFile = null;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        float realWidth = bitmap.getWidth();
        float realHeight = bitmap.getHeight();

        // 计算缩放比例，并缩小图片
        if (realWidth > size || realHeight > size) {
            // The factor comes from the longer side so the aspect ratio is kept. A 1920x1080 image
            // with size 480 gets bili 0.25 and becomes 480x270, while an image already within the
            // limit is left as decoded.
            float bili;
            if (realWidth >= realHeight) {
                bili = size / realWidth;
            } else {
                bili = size / realHeight;
            }
            int width = (int) (realWidth * bili);
            int height = (int) (realHeight * bili);
            // OPTIONS_RECYCLE_INPUT recycles the full-size bitmap once the thumbnail is made, so
            // only the scaled bitmap is used afterwards.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        // 将缩小后的图片转换位图文件
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // PNG is lossless and ignores the quality of 100; the later formats are tried only if
            // an exception is thrown.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        } catch (Exception e) {
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            } catch (Exception ex) {
                try {
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos);
                } catch (Exception ex3) {
                }
            }
        }

        try {
            // createTempFile needs a prefix of at least three characters, which the millisecond
            // timestamp always provides. The suffix is that of PNG, the format written above.
            newFile = File.createTempFile("" + new Date().getTime(), ".png");
            // The temp file is removed when the JVM exits normally, so the caller must use it
            // before then.
            newFile.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(newFile);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while creating or writing the file yields null, so callers must check
            // the result.
            newFile = null;
        }
        return newFile;
    }


    /**
     * 把图片转成base64格式
     *
     * @param srcPath 图片路径
     * @param size    压缩尺寸
     */
    public static String imgToBase64(String srcPath, int size) {
        ByteArrayOutputStream baos = bitMapToByteArray(srcPath, size);
        // Base64.DEFAULT wraps output lines, so the returned text contains newlines.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 把图片转成base64格式(压缩尺寸为600)
     *
     * @param srcPath 图片路径
     */
    public static String imgToBase64(String srcPath) {
        // 600 is the default size limit here, unlike 480 for the file variant.
        ByteArrayOutputStream baos = bitMapToByteArray(srcPath, 600);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }


    /**
     * Bitmap转字节数组
     *
     * @param srcPath 图片路径
     * @param size    生成文件的尺寸
     */
    public static ByteArrayOutputStream bitMapToByteArray(String srcPath, int size) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        float realWidth = bitmap.getWidth();
        float realHeight = bitmap.getHeight();

        // 计算缩放比例，并缩小图片
        if (realWidth > size || realHeight > size) {
            float bili;
            if (realWidth >= realHeight) {
                bili = size / realWidth;
            } else {
                bili = size / realHeight;
            }
            int width = (int) (realWidth * bili);
            int height = (int) (realHeight * bili);
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        // 将缩小后的图片转换位图文件
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        } catch (Exception e) {
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            } catch (Exception ex) {
                try {
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos);
                } catch (Exception ex3) {
                    // Unlike comPressBitmap, a failure of all three formats here propagates to the
                    // caller instead of leaving an empty stream.
                    throw ex3;
                }
            }
        }

        // The stream holds the encoded bytes in memory for the caller to read.
        return baos;
    }


}
