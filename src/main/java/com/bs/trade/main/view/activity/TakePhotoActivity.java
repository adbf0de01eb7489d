package com.bs.trade.main.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.FileUriUtils;
import com.bs.trade.main.BaseActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Page that takes a photo with the camera or picks one from the gallery and hands back a copy
 * scaled down to at most 800 px and saved as JPEG.
 */
public abstract class TakePhotoActivity<T extends BasePresenter> extends BaseActivity<T> {
    private static final int REQUEST_CAMERA = 0x5201;
    private static final int REQUEST_ALBUM = 0x5202;
    private static final int MAX_SIDE = 800;
    private File mCameraFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            outState.putString("camera_file", mCameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("camera_file");
        if (path != null) {
            mCameraFile = new File(path);
        }
    }

    public void pickFromCamera() {
        mCameraFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getFileUri(this, mCameraFile, getPackageName()));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            takeCancel();
            return;
        }
        TImage image;
        if (requestCode == REQUEST_CAMERA) {
            image = TImage.of(mCameraFile.getAbsolutePath(), TImage.FromType.CAMERA);
        } else if (data != null && data.getData() != null) {
            image = TImage.of(data.getData().toString(), TImage.FromType.OTHER);
        } else {
            takeFail(null, "no image");
            return;
        }
        TResult result = TResult.of(image);
        try {
            Uri source = requestCode == REQUEST_CAMERA ? Uri.fromFile(mCameraFile) : data.getData();
            image.setCompressPath(compress(source));
            takeSuccess(result);
        } catch (Exception e) {
            takeFail(result, e.getMessage());
        }
    }

    private String compress(Uri source) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image");
        }
        File out = new File(getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        }
        return out.getAbsolutePath();
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }
}
