/*
 * Lets a page take a photo or pick one from the gallery, then turns the result into a downscaled
 * JPEG and an ImageSelectBean waiting for upload. showDialog opens a two-item chooser, and the
 * chosen Intent returns to the caller's onActivityResult with REQUEST_CAMERA or REQUEST_ALBUM. The
 * page then calls one of the get, create or photo methods, which resolve a file path and run
 * compress. getImageSelectBean and getPhoto use the context stored by the last dialog and fall
 * back to the application when none is stored.
 */
package com.melnovik.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.melnovik.cimp.CttqApplication;
import com.melnovik.common.photo.bean.ImageSelectBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照或从相册选图（相册返回请求码10，拍照返回11），并把图片缩小压缩到临时目录
 */
public class ShowPhotoUtil {

    public static final int REQUEST_ALBUM = 10;
    public static final int REQUEST_CAMERA = 11;
    /** 普通图片（不限定用途） */
    public static final int OTHER = 0;

    /**
     * Default limit passed to compress. compress only halves while a side is over twice the limit,
     * so results can reach 2000 px per side.
     */
    private static final int MAX_SIZE = 1000;
    private static ShowPhotoUtil instance;

    // 页面里既有getInstance()也有new出来的对象，对话框和上下文共用
    private static Dialog dialog;
    /**
     * Holds the application context stored by showDialog, so the static field does not keep the
     * Activity alive.
     */
    private static Context context;

    public static synchronized ShowPhotoUtil getInstance() {
        if (instance == null) {
            instance = new ShowPhotoUtil();
        }
        return instance;
    }

    /**
     * 头像：拍照存为临时头像目录下的fileName
     */
    public void showPhotoDiaLog(Context context, String fileName) {
        // The context must be an Activity, or the cast fails.
        showDialog((Activity) context, FileSystemManager.getPatientUserHeadPathTemp(context), fileName);
    }

    /**
     * @param count 已选图片数
     */
    public void showPhotoDiaLogNew(Activity activity, String dir, String fileName, int count) {
        showDialog(activity, dir, fileName);
    }

    public void showPhotoDiaLogSubmit(Activity activity, String dir, String fileName, int count) {
        showDialog(activity, dir, fileName);
    }

    public void dialogDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showDialog starts fresh.
        dialog = null;
    }

    private void showDialog(final Activity activity, final String dir, final String fileName) {
        ShowPhotoUtil.context = activity.getApplicationContext();
        // Only one chooser is tracked: any earlier one is dismissed before the new one is stored.
        dialogDismiss();
        dialog = new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (which == 0) {
                            File file = new File(FileUtil.createNewFile(dir), fileName);
                            // The camera app writes the full image to this file through a content
                            // Uri. The authority must match a FileProvider declared as the package
                            // name plus .fileprovider.
                            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            // Without this write grant the camera app cannot write to the Uri.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            activity.startActivityForResult(intent, REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(intent, REQUEST_ALBUM);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Compares identity, so a late dismiss of an older dialog does not clear the newer
                // one held in the static field.
                if (dialog == d) {
                    dialog = null;
                }
            }
        });
        dialog.show();
    }

    /**
     * 把返回数据里的缩略图（"data"）存到path
     */
    public void saveBmp(String path, Bundle extras) {
        // The data extra holds the small preview bitmap a camera returns when no output file is
        // given; it is saved at quality 100.
        Bitmap bitmap = extras == null ? null : (Bitmap) extras.getParcelable("data");
        if (bitmap != null) {
            save(bitmap, path, 100);
        }
    }

    /**
     * 按质量比例（0-1）压缩path处的图片
     */
    public ImageSelectBean imageEditWeight(String path, float quality) {
        // Overwrites the file in place; a quality of 0.8 becomes 80.
        return compress(path, path, MAX_SIZE, MAX_SIZE, (int) (quality * 100));
    }

    /**
     * 拍照结果：临时图片目录下的fileName
     */
    public ImageSelectBean getCameraPhotoNew(Context context, int tag, String fileName, int type) {
        // The camera wrote here, so compression replaces the captured file.
        String path = FileSystemManager.getPatientImgPathTemp(context) + fileName;
        return compress(path, path, MAX_SIZE, MAX_SIZE, 80);
    }

    /**
     * 相册结果：压缩后存到临时图片目录
     */
    public ImageSelectBean getGalleryPhotoNew(Context context, Intent data, int type) {
        String src = albumPath(context, data);
        // A timestamp name gives each pick its own file and leaves the gallery original untouched.
        return src == null ? null : compress(src, FileSystemManager.getPatientImgPathTemp(context)
                + System.currentTimeMillis() + ".png", MAX_SIZE, MAX_SIZE, 80);
    }

    /**
     * 相册结果（用打开选图对话框的页面取临时目录，进程重建后没有该页面时用应用本身）
     */
    public ImageSelectBean getImageSelectBean(Intent data) {
        return getGalleryPhotoNew(context == null ? CttqApplication.getInstance() : context, data, OTHER);
    }

    /**
     * 相册中选中的图片，tag为其本地路径
     */
    public ImageSelectBean getImgByAlbum(Context context, Intent data) {
        String src = albumPath(context, data);
        if (src == null) {
            return null;
        }
        ImageSelectBean bean = new ImageSelectBean();
        // No compression here: both url and tag hold the resolved source path.
        bean.setTag(src);
        bean.setUrl(src);
        return bean;
    }

    /**
     * 把src压缩为临时图片目录下的fileName
     */
    public ImageSelectBean getPhoto(String src, String fileName, boolean compress, int type) {
        String dest = FileSystemManager.getPatientImgPathTemp(context == null ? CttqApplication.getInstance() : context) + fileName;
        // With compress false the quality is 100, but sampling still reduces the size.
        return compress(src, dest, MAX_SIZE, MAX_SIZE, compress ? 80 : 100);
    }

    public ImageSelectBean albumPhoto(Context context, String fileName, Intent data, boolean compress, int width, int height) {
        String src = albumPath(context, data);
        return src == null ? null : compress(src, FileSystemManager.getPatientImgPathTemp(context) + fileName,
                width, height, compress ? 80 : 100);
    }

    public ImageSelectBean cameraPhoto(Context context, String dir, String fileName, boolean compress, int width, int height) {
        String path = dir + fileName;
        return compress(path, path, width, height, compress ? 80 : 100);
    }

    /**
     * 相册结果：压缩后存到临时图片目录
     */
    public ImageSelectBean createImageBean(Context context, Intent data) {
        return getGalleryPhotoNew(context, data, OTHER);
    }

    /**
     * 拍照结果：压缩path处的图片
     */
    public ImageSelectBean createImageBean(Context context, String path) {
        return compress(path, path, MAX_SIZE, MAX_SIZE, 80);
    }

    /**
     * 相册返回的图片路径，内容地址时先复制到临时目录
     */
    private String albumPath(Context context, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the media store for the DATA column. If there is no cursor, no value or the file
        // cannot be read, the image is copied out through a stream instead.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            String path = cursor.moveToFirst() ? cursor.getString(0) : null;
            cursor.close();
            if (path != null && new File(path).canRead()) {
                return path;
            }
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return null;
            }
            // The copy is saved at quality 100, so only the later compress step loses detail.
            String copy = FileSystemManager.getPatientImgPathTemp(context) + "album_" + System.currentTimeMillis() + ".png";
            save(bitmap, copy, 100);
            return copy;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 缩小到不超过width×height并按quality压缩，返回待上传的图片
     */
    private ImageSelectBean compress(String src, String dest, int width, int height, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        // Reading the bounds of a missing or undecodable file leaves no positive width.
        if (options.outWidth <= 0) {
            return null;
        }
        int sample = 1;
        // Halves while either side exceeds twice the limit: 4000×3000 with a limit of 1000 stops
        // at sample 2 and decodes about 2000×1500.
        while (options.outWidth / sample > width * 2 || options.outHeight / sample > height * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        // A failed decode or write returns null, so callers must check before using the bean.
        if (bitmap == null || !save(bitmap, dest, quality)) {
            return null;
        }
        ImageSelectBean bean = new ImageSelectBean();
        bean.setUrl(dest);
        // A new bean starts as waiting for upload, with zero progress.
        bean.setState('0');
        bean.setPercent(0);
        return bean;
    }

    private boolean save(Bitmap bitmap, String path, int quality) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            // Always encoded as JPEG at the given quality from 0 to 100; an IOException makes the
            // method return false.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
