/*
 * Glide bitmap transformation that crops an image to a circle, optionally outlined with a stroked
 * border. transform uses cropCircle unless cornerRadius is positive, in which case cropRoundedRect
 * builds a bordered square from roundBitmap and overlay. Border width and colour are the only
 * inputs to the disk cache key, hashCode and equals, so Glide treats instances with the same
 * border as the same transformation.
 */
package com.tellabex.common.utils.imageloader.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CircleTransform extends BitmapTransformation {
    private int padding = 0;
    /**
     * Any positive value selects the rounded-square path in transform and sets the side length, in
     * pixels, of the squares that path builds.
     */
    private int cornerRadius = 0;
    /**
     * Border stroke width in pixels; stays 0 with the one-argument constructor, which also leaves
     * borderPaint null so no border is drawn.
     */
    private float borderWidth;
    private int borderColor = 0;
    private Paint borderPaint;

    private static final byte[] idBytes = "com.tellabex.common.utils.imageloader.transformation.GlideCircleTransform.1".getBytes(CHARSET);

    public CircleTransform(Context mContext) {
    }

    public CircleTransform(Context mContext, float mBorderWidth, int mBorderColor) {
        this.borderWidth = mBorderWidth * Resources.getSystem().getDisplayMetrics().density;
        // borderWidth ends up as the dpToPx result, rounded to the nearest pixel: 3 dp at density
        // 1.5 gives (int)(4.5 + 0.5) = 5.
        this.borderWidth = dpToPx(mContext, mBorderWidth);
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(mBorderColor);
        // A stroke is centred on its path, so cropCircle shrinks the border circle's radius by
        // half the width to keep the stroke inside the bitmap.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (cornerRadius > 0) {
            return cropRoundedRect(pool, toTransform, outWidth, outHeight);
        }

        return cropCircle(pool, toTransform);
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // The crop is a centred square whose side is the shorter edge minus half the border width;
        // a 200x100 source with borderWidth 4 gives size 98, cut from x = (200-98)/2 = 51, y =
        // (100-98)/2 = 1.
        int offsetX = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth/2);
        int offsetY = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth/2);

        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth/2);
        Bitmap tempBm = Bitmap.createBitmap(source, (source.getWidth() - offsetX) / 2, (source.getHeight() - offsetY) / 2, size, size);
        Bitmap squared = tempBm;
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints the cropped square's pixels, and drawing a circle with it keeps
        // only those within radius size/2.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderPaint != null) {
            float borderRadius = r - borderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, borderPaint);
        }
        return result;
    }

    private Bitmap cropRoundedRect(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) return null;
        float radius = cornerRadius;
        pool.get(cornerRadius, cornerRadius, Bitmap.Config.ARGB_8888);
        Bitmap result = Bitmap.createBitmap(cornerRadius, cornerRadius, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setAntiAlias(true);
        Rect rectF = new Rect(0,0, cornerRadius,cornerRadius);
        canvas.drawRoundRect(new RectF(rectF), radius, radius, paint);

        // The outer square is filled with borderColor, the inner copy of source is shrunk by twice
        // the border width, and overlay centres the second over the first so a borderWidth-wide
        // frame shows around it.
        Bitmap paddingResult = (roundBitmap(result, cornerRadius, borderColor));

        Bitmap resourceBitmap = roundBitmap(source, (int) (cornerRadius - (borderWidth * 2)), 0);

        return overlay(paddingResult, resourceBitmap);
    }

    /**
     * Scales bitmap into a radius x radius square and keeps only the pixels inside a rounded
     * rectangle filled with the padding colour, because SRC_IN draws the source only where the
     * shape is already opaque. A padding of 0 becomes opaque white so the shape is never fully
     * transparent.
     */
    public Bitmap roundBitmap(Bitmap bitmap, int radius, int padding) {
        Bitmap mutableBitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);

        if (padding == 0) padding = 0xffffffff;

        Paint paint = new Paint();
        Rect frRect = new Rect(0, 0, radius, radius);
        RectF rect = new RectF(frRect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(padding);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, radius, radius, true), frRect, frRect, paint);
        return mutableBitmap;
    }

    /**
     * bmp1 fills the cornerRadius square and bmp2 is scaled to cornerRadius - 2*borderWidth and
     * drawn inset by borderWidth; cornerRadius 100 with borderWidth 5 puts a 90-pixel image at
     * (5,5)-(95,95).
     */
    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bitmap = Bitmap.createBitmap(cornerRadius, cornerRadius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(Bitmap.createScaledBitmap(bmp1, cornerRadius, cornerRadius, true), new Rect(0, 0, cornerRadius, cornerRadius), new Rect(0, 0, cornerRadius, cornerRadius), null);
        canvas.drawBitmap(Bitmap.createScaledBitmap(bmp2, (int) (cornerRadius - (borderWidth * 2)), (int) (cornerRadius - (borderWidth * 2)), true), new Rect(0, 0, (int) (cornerRadius - (borderWidth * 2)), (int) (cornerRadius - (borderWidth * 2))), new Rect((int) (borderWidth), (int) (borderWidth), (int) (cornerRadius - borderWidth), (int) (cornerRadius - borderWidth)), null);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // Eight bytes: the border width as a float followed by the border colour as an int, the
        // same values equals compares.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColorValue()).array());
    }

    /**
     * Instances hash and compare equal only when their border width and colour match, so Glide
     * keeps differently bordered results apart.
     */
    @Override
    public int hashCode() {
        return 31 * (31 * ("com.tellabex.common.utils.imageloader.transformation.GlideCircleTransform.1").hashCode() + Float.floatToIntBits(borderWidth)) + borderColorValue();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform && ((CircleTransform) o).borderWidth == borderWidth
                && ((CircleTransform) o).borderColorValue() == borderColorValue();
    }

    private int borderColorValue() {
        return borderPaint != null ? borderPaint.getColor() : 0;
    }

    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel instead of
        // truncating.
        return (int) (dp * scale + 0.5f);
    }

}
