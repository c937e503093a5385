/*
 * Decodes image files and asset images into Bitmaps, turning file images upright from their EXIF
 * orientation, and checks whether image or video files on disk can be read. File decoding calls
 * readPictureDegree first, then decodes, then passes the result to rotatingBitmap. The
 * small-bitmap path adds a bounds-only pass so calculateInSampleSize can pick a subsample factor
 * before the real decode. The checks read no pixels: bounds-only decoding for images, a
 * byte-length test against an offset range for partial media, and metadata reads for video.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
    /**
     * Compared against dataType in isMediaImageExit; a match selects the full image check instead
     * of the offset-range length check.
     */
    public static final String NOT_IMG_OFFSET_FLAG="0-0";
    /**
     * 获取压缩图并旋转
     *
     * @return
     */
    public static Bitmap getSmallSquareBitmap(String path) {
        // Orientation is read before decoding; an absent or unreadable EXIF block gives 0, so the
        // bitmap comes back as decoded.
        int rotation = readPictureDegree(path);
        //第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds true, decodeFile returns null and only fills outWidth, outHeight
        // and outMimeType, so the first pass allocates no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 压缩到100X100大小
        options.inSampleSize = calculateInSampleSize(options, 100, 100);
        //第二次解析将inJustDecodeBounds设置为false，开始解析图片
        options.inJustDecodeBounds = false;
        // The result keeps the source aspect ratio and is only shrunk by the sample factor, so it
        // is not cut to 100x100. It is null when the file is missing or not a decodable image.
        Bitmap source = BitmapFactory.decodeFile(path, options);
        return source == null ? null : rotatingBitmap(rotation, source);
    }

    /**
     * 旋转图片
     * @param rotating
     * @param bitmap
     * @return
     */
    public static Bitmap rotatingBitmap(int rotating, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotating);
        // A 90 or 270 degree rotation swaps width and height, and filter true smooths the
        // resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 缩放图片
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // These sizes come from a prior bounds-only decode; after a failed decode they are -1,
        // which leaves the factor at 1.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio keeps both sides near or above the request. Example: 4000x3000
            // against 100x100 gives ratios 40 and 30, so 30; BitmapFactory then uses the largest
            // power of two not above it, 16, giving about 250x187. For 150x50 the ratios are 2 and
            // 1, so 1 and no subsampling.
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        return inSampleSize;
    }

    /**
     * 获取图片旋转角度 Orientation ：1代表0度，3代表180度，6代表90度，8代表270度
     * @param path
     * @return
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            // The constructor throws IOException when the file can't be read, which leaves degree
            // at 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                // Normal, undefined and mirrored orientations all keep 0 degrees.
                default:
                    break;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return degree;
    }

    /**
     * get bitmap by file
     */
    public static Bitmap getSimpleBitmap(String path) {
        int rotation = readPictureDegree(path);
        // Full-size decode with no subsampling, so memory grows with the image's pixel count.
        Bitmap source = BitmapFactory.decodeFile(path);
        return source == null ? null : rotatingBitmap(rotation, source);
    }

    /**
     * Bitmap根据assets中的图片名，获取Bitmap对象
     *
     * @param mContext
     * @param fileName
     * @return
     */
    public static Bitmap getImageBitMapFromAssets(Context mContext, String fileName) {
        AssetManager assetManager = mContext.getResources().getAssets();
        InputStream is;
        Bitmap bitmap = null;
        try {
            is = assetManager.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 获取文件类型
     *
     * @param path
     * @return
     */
    public static String getImageType(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        //设置为true,只解析图片尺寸和类型，不占用像素内存
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // A MIME type such as image/jpeg, or null when the file can't be decoded.
        return opts.outMimeType;
    }

    /**
     * 检查图片文件是否存在且完整
     *
     * @param path
     * @return
     */
    public static boolean isImageExit(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        if (bitmap != null) {
            bitmap.recycle();
        }
        // A missing, empty or undecodable file leaves both sizes at -1, so the result is false.
        return width > 0 && height > 0;
    }

    public static boolean isMediaImageExit(String filePath, String offSets, String dataType) {
        boolean isExit=false;
        File file = new File(filePath);
        if(NOT_IMG_OFFSET_FLAG.equalsIgnoreCase(dataType)){
            if (file.exists() && file.length() > 0&&isImageExit(filePath)) {
                isExit=true;
            }
        }else{
            //判断断点断开的图片或video是否完整
            int start=0;
            int end=0;
            if(!TextUtils.isEmpty(offSets)) {
                // offSets must look like start-end; a value without a dash throws
                // ArrayIndexOutOfBoundsException and non-numeric parts throw
                // NumberFormatException, and neither is caught here.
                String[] offSetsArr = offSets.split("-");
                start = Integer.parseInt(offSetsArr[0]);
                end = Integer.parseInt(offSetsArr[1]);
            }

            int size=end-start;
            boolean fileExits= file.exists();
            long length=file.length();
            Logger.w("media---offset---filePath="+filePath+" file.exists= "+fileExits +" length= "+length+" size= "+size+" start= "+start+" end= "+end);
            // Example: offSets 100-600 gives size 500, so a file of at least 500 bytes passes.
            // With empty offSets size is 0 and any existing file passes.
            if (file.exists() && file.length()>=size) {
                isExit=true;
            }
        }
        return isExit;
    }

    public static boolean isVideoCanUse(String videoPath) {
        String widthStr="";
        String heightStr="";

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try{
            // A missing or unreadable source throws here; the exception is swallowed, both strings
            // stay empty and the method returns false.
            mediaMetadataRetriever.setDataSource(videoPath);

            // 这是宽度
            widthStr= mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // 这是高度
            heightStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        }catch(Exception e){

        }finally{
            try{
                mediaMetadataRetriever.release();
            }catch(Exception e){

            }
        }
        Logger.w("media---widthStr--"+widthStr+"---heightStr--"+heightStr);
        // extractMetadata gives null for an absent key, and TextUtils.isEmpty treats null and
        // empty alike.
        if(TextUtils.isEmpty(widthStr)||TextUtils.isEmpty(heightStr)){ //异常视频
            return false;
        }
        return true;
    }
}
