/*
 * Launches the system camera, gallery picker or crop screen, or the app's own video screen, from
 * whichever activity AppNavigator reports as current. It uses request codes 1 for photo, 2 for
 * video, 3 for crop and 4 for pick, so results come back through that activity's onActivityResult.
 * Capture output goes to fixed temp folders on external storage, created on demand, and any
 * leftover file of the same name is deleted first. Failures are swallowed and reported as false or
 * null.
 */
package cn.telbero.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cn.telbero.activity.VideoShootActivity;
import cn.telbero.utils.AppNavigator;

import java.io.File;

/**
 * 系统相机拍照, 拍摄视频
 *
 */
public final class CameraHelper {
    
    public static String currentPhotoPath = null;
    
    /**
     * Any mediaType other than 0 selects the video folder; both paths end in a slash so a bare
     * filename can be appended directly.
     */
    public static String getTempDirectory(int mediaType) {
        String sdpath = Environment.getExternalStorageDirectory().getPath();
        if (mediaType == 0) {
            // photo
            return sdpath + "/yrttmpphoto/";
        } else {
            // video
            return sdpath + "/yrttmpvideo/";
        }
    }
    
    /**
     * 在视频临时目录下准备临时文件
     */
    public static String prepareTempFile(String filename) {
        // Always uses the video folder and returns the full path, e.g. "a.mp4" gives <external
        // storage>/yrttmpvideo/a.mp4; it starts nothing.
        String folder = getTempDirectory(1);
        File dir = new File(folder);
        if (! dir.exists())
            dir.mkdirs();
        
        // 检查文件是否存在，如存在先删除
        folder += filename;
        File tmpfile = new File(folder);
        if (tmpfile.exists())
            tmpfile.delete();
        
        return folder;
    }  
    
    /**
     * 对图片进行裁剪，返回bitmap
     */
    public static void cropImage(Uri uri) {
        // Asks the crop screen for a square 150 by 150 result returned as data in the result
        // intent, arriving with request code 3.
        final Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        
        try {
            Activity activity = AppNavigator.getCurrentActivity();
            if (activity != null) {
                // Without a handler for the crop action nothing is launched and the caller is not
                // told.
                if (intent.resolveActivity(activity.getPackageManager()) != null)
                    activity.startActivityForResult(intent, 3);
            }
        } catch(Exception e) {
        }
    }
    
    /**
     * 从相册中选择一张图片
     * @return 成功弹出相册返回true
     */
    public static boolean pickImage() {
        boolean bSuccess = false;
        // Returns true only when storage is mounted, an activity is current and some app can
        // handle the pick.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setType("image/*");
            
            try {
                Activity activity = AppNavigator.getCurrentActivity();
                if (activity != null) {
                    if (pickIntent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivityForResult(pickIntent, 4);
                        bSuccess = true;
                    }
                }
            } catch(Exception e) {
                bSuccess = false;
            }
        }
        return bSuccess;
    }

    /**
     * 调用设备摄像头，拍照或摄像
     * @param mediaType 0 静态照片，1 摄像
     * @param filename 存储文件名
     * @return 成功启动返回true
     */
    public static boolean startCapture(int mediaType, String filename) {
        String folder = getTempDirectory(mediaType);
        File dir = new File(folder);
        if (! dir.exists())
            dir.mkdirs();
        
        // 检查文件是否存在，如存在先删除
        folder += filename;
        File tmpfile = new File(folder);
        if (tmpfile.exists())
            tmpfile.delete();
        
        // The photo branch hands this file Uri to the camera through EXTRA_OUTPUT; the video
        // branch starts VideoShootActivity with request code 2 and passes no file, and a null
        // current activity there ends in the caught exception and false.
        Uri fileUri = Uri.fromFile(tmpfile);
        if (mediaType == 0) {
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            try {
                Activity currentActivity = AppNavigator.getCurrentActivity();
                if (currentActivity != null) {
                    currentActivity.startActivityForResult(intent, 1);
                } else {
                    return false;
                }
            } catch(Exception e) {
                return false;
            }
        } else {
            final Intent intent = new Intent(AppNavigator.getContext(), VideoShootActivity.class);
            try {
                AppNavigator.getCurrentActivity().startActivityForResult(intent, 2);
            } catch(Exception e) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * 使用手机摄像头拍照
     * @return 文件的URL，错误返回null
     */
    public static Uri takePhoto(String filename) {
        Uri fileUri = null;
        String folder = getTempDirectory(0);
        File dir = new File(folder);
        String sdstate = Environment.getExternalStorageState();
        // When storage is not mounted fileUri stays null and nothing is launched; unlike
        // startCapture this path also checks that a camera app exists.
        if (sdstate.equals(Environment.MEDIA_MOUNTED)) {
            if (! dir.exists())
                dir.mkdirs();
            
            // 检查文件是否存在，如存在先删除
            folder += filename;
            File tmpfile = new File(folder);
            if (tmpfile.exists())
                tmpfile.delete();
            
            fileUri = Uri.fromFile(tmpfile);
            
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            try {
                Activity activity = AppNavigator.getCurrentActivity();
                if (activity != null) {
                    if (intent.resolveActivity(activity.getPackageManager()) != null)
                        activity.startActivityForResult(intent, 1);
                    else
                        return null;
                } else
                    return null;
            } catch(Exception e) {
                return null;
            }
        }
        // A non-null result only means the camera was started; the file exists once the camera
        // writes it and request code 1 returns.
        return fileUri;
    }
}
