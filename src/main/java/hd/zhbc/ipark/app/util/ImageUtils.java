/*
 * Static helpers for handling photos. They decode from Base64, or from a file at a reduced sample
 * size, read the EXIF rotation and apply it, scale, and shrink a bitmap until its PNG fits a size
 * limit. They also save as PNG and report a file's size. Each method stands alone, and callers
 * chain them.
 */
package hd.zhbc.ipark.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片解码、旋转、缩放、压缩与保存
 */
public class ImageUtils {

    public static Bitmap decodeBase64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 按不小于目标宽高的最大2次幂采样率解码图片
     */
    public static Bitmap loadScaledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while the next step still meets both targets. For 4000x3000, a
        // target of 1000x750 gives 4 and a target of 1000x800 gives 2.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 读取照片EXIF中的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is treated as unrotated.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // Returns the same bitmap when no rotation is needed, so callers may get their input back.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Passing true for the filter flag smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 逐步缩小尺寸，直到保存的PNG不大于kb千字节
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int kb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Each pass shrinks both sides to 4/5, about 64% of the pixels, and re-encodes: 1000x800
        // becomes 800x640, then 640x512. The loop also stops once a side is 10px or less, so the
        // result can still exceed kb.
        while (out.size() > kb * 1024 && bitmap.getWidth() > 10 && bitmap.getHeight() > 10) {
            bitmap = scaleBitmap(bitmap, bitmap.getWidth() * 4 / 5, bitmap.getHeight() * 4 / 5);
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    /**
     * 以PNG保存（上传时按image/png发送）
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.logInfo(LogUtil.TAG, e.getMessage());
        }
    }

    /**
     * 文件大小，unit: 1 B, 2 KB, 3 MB, 4 GB
     */
    public static double getFileSize(String path, int unit) {
        double size = new File(path).length();
        // unit 3 divides twice: 3,145,728 bytes gives 3.0. A missing file has length 0.
        for (int i = 1; i < unit; i++) {
            size /= 1024;
        }
        return size;
    }
}
