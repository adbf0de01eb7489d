/*
 * Both face checks use these two static helpers. toBitmap goes from NV21 to JPEG at quality 90,
 * then to an RGB_565 bitmap, then to a rotated copy. findFace runs the platform FaceDetector for a
 * single face on a bitmap it first brings to an even width and RGB_565.
 */
package com.bs.trade.ca.server.in;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.FaceDetector;

import java.io.ByteArrayOutputStream;

/**
 * Preview frame helpers shared by the face screens: NV21 to an upright bitmap, and the platform
 * face finder on it.
 */
class FaceFrames {

    /** The NV21 frame as a bitmap rotated by degrees; null if it cannot be decoded. */
    static Bitmap toBitmap(byte[] nv21, int width, int height, int degrees) {
        YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // YuvImage can only output JPEG, so the frame is compressed and decoded again to get a
        // bitmap.
        if (!yuv.compressToJpeg(new Rect(0, 0, width, height), 90, out)) {
            return null;
        }
        byte[] jpeg = out.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding straight to RGB_565 means an unrotated bitmap needs no copy in findFace.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // filter=true smooths the rotated pixels. For 90 or 270 degrees, width and height swap, so
        // 640x480 becomes 480x640.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** The most confident face on the bitmap, or null. FaceDetector needs an even width and RGB_565. */
    static FaceDetector.Face findFace(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap src = bitmap;
        // A copy is made only when needed. An odd width loses its last column, so 481 becomes 480.
        if (src.getWidth() % 2 != 0 || src.getConfig() != Bitmap.Config.RGB_565) {
            src = bitmap.copy(Bitmap.Config.RGB_565, false);
            if (src.getWidth() % 2 != 0) {
                src = Bitmap.createBitmap(src, 0, 0, src.getWidth() - 1, src.getHeight());
            }
        }
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        // A detector is built on each call for this bitmap size and at most one face. The face is
        // returned only at or above the platform confidence threshold.
        int found = new FaceDetector(src.getWidth(), src.getHeight(), 1).findFaces(src, faces);
        return found > 0 && faces[0].confidence() >= FaceDetector.Face.CONFIDENCE_THRESHOLD ? faces[0] : null;
    }
}
