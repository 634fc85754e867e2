/*
 * Configures a TakePhoto instance and starts a crop flow whose output goes to imgFile, from the
 * camera in sampleTakePic or from the gallery in sampleChoosePic. Both methods run the same steps
 * in the same order. They make sure the parent directory exists, turn the file into a file Uri,
 * and set compression (at most 100 * 1024 = 102400 size, 800 max pixel). They then set the picking
 * options and build an 800 by 800 crop, and start the flow last, once every option is in place on
 * takePhoto.
 */
package org.devio.takephoto.uitl;

import android.net.Uri;

import java.io.File;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * 用于拍照和相册两个入口，同时也对TakePhotoOptions做了简化
 * <p>
 * 使用此类一行{@link TakePicUtil#sampleChoosePic(File, TakePhoto)} 代码就从相册选图并裁剪。
 * <p>
 * 使用此类一行{@link TakePicUtil#sampleTakePic(File, TakePhoto)} 代码就拍照并裁剪。
 * <p>
 * 裁剪时根据{@link CropOptions.Builder#setWithOwnCrop(boolean)} 和根据{@link TakePhotoOptions.Builder#setWithOwnGallery(boolean)} 判断裁剪和相册时是否使用第三方工具。
 */

public class TakePicUtil {

    public static void sampleTakePic(File imgFile, TakePhoto takePhoto) {
        // mkdirs also creates any missing ancestors, so a nested path like a/b/c.jpg gets both a
        // and b before the image is written there.
        if (!imgFile.getParentFile().exists()){
            imgFile.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(imgFile);
        //压缩配置
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .create();
        takePhoto.onEnableCompress(compressConfig, false);
        //图片选择
        TakePhotoOptions.Builder takePhotoBuilder = new TakePhotoOptions.Builder();
        // The capture flow turns off the library's own gallery here and its own crop below; these
        // two flags are the only settings that differ from sampleChoosePic.
        takePhotoBuilder.setWithOwnGallery(false);
        takePhoto.setTakePhotoOptions(takePhotoBuilder.create());
        //裁剪配置
        CropOptions.Builder builder = new CropOptions.Builder();
        int pt = 800;
        builder.setOutputX(pt).setOutputY(pt);
        builder.setWithOwnCrop(false);
        takePhoto.onPickFromCaptureWithCrop(imageUri, builder.create());
    }


    public static void sampleChoosePic(File imgFile, TakePhoto takePhoto) {
        if (!imgFile.getParentFile().exists()){
            imgFile.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(imgFile);
        //压缩配置
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .create();
        takePhoto.onEnableCompress(compressConfig, false);
        //图片选择
        TakePhotoOptions.Builder takePhotoBuilder = new TakePhotoOptions.Builder();
        // The gallery flow turns both own gallery and own crop on, the reverse of sampleTakePic.
        takePhotoBuilder.setWithOwnGallery(true);
        takePhoto.setTakePhotoOptions(takePhotoBuilder.create());
        //裁剪配置
        CropOptions.Builder builder = new CropOptions.Builder();
        int pt = 800;
        builder.setOutputX(pt).setOutputY(pt);
        builder.setWithOwnCrop(true);
        takePhoto.onPickFromGalleryWithCrop(imageUri, builder.create());
    }
}
