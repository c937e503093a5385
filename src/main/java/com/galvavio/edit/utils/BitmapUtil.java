/*
 * Turns a string into a Bitmap. The steps are: inflate a layout, put the text in its title
 * TextView, measure it to the full screen width with its height capped at the screen height, then
 * draw it into an ARGB_8888 bitmap. getBitmapByText reads the screen size, layoutView sizes the
 * view, and viewSaveToImage with viewConversionBitmap draws it. The result is null when the view
 * measures to zero width or zero height.
 */
package com.galvavio.edit.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvavio.edit.R;

public class BitmapUtil {
    /*
     * 文字转图片
     * */
    public static Bitmap getBitmapByText(Activity activity, int type, String text) {
        int viewId;
        // Every branch picks the same layout, so the value of type does not change the result.
        switch (type) {
            case 1:
                viewId = R.layout.edit_text_to_pic1;
                break;
            case 3:
                viewId = R.layout.edit_text_to_pic1;
                break;
            case 2:
                viewId = R.layout.edit_text_to_pic1;
                break;
            default:
                viewId = R.layout.edit_text_to_pic1;
                break;
        }
            // The layout is inflated without a parent, so no container layout params apply; its
            // size comes only from the measure below.
            View view = LayoutInflater.from(activity).inflate(viewId, null);


            WindowManager wm = activity.getWindowManager();

            // 获取屏幕相关信息
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            return layoutView(view, text, metrics.widthPixels, metrics.heightPixels);
    }

    private static Bitmap layoutView(View view, String text, int widthPixels, int heightPixels) {
        // The text is set first, so the measure below sizes the view to it.
        TextView textView = view.findViewById(R.id.text_title);
        textView.setText(text);
        // 整个View的大小 参数是左上角 和右下角的坐标
        view.layout(0, 0, widthPixels, heightPixels);
        // EXACTLY forces the full screen width, while AT_MOST lets the height shrink to fit the
        // content. On a 1080 by 2340 screen, short text gives a width of 1080 and a height no more
        // than 2340.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(widthPixels,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(heightPixels,
                View.MeasureSpec.AT_MOST);
        /** 当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
         按示例调用layout函数后，View的大小将会变成你想要设置成的大小。 */
        view.measure(measuredWidth, measuredHeight);
        // Laying out at the measured size makes getWidth and getHeight in viewConversionBitmap
        // return these values.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        return viewSaveToImage(view);
    }

    private static Bitmap viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        // 把一个View转换成图片
        Bitmap bitmap = viewConversionBitmap(view);

        // The drawing cache is released once the bitmap has been drawn.
        view.destroyDrawingCache();

        return bitmap;
    }

    /**
     * 把一个View转换成图片
     *
     * @param view
     * @return
     */
    public static Bitmap viewConversionBitmap(View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        // Bitmap.createBitmap rejects a zero or negative size, so that case returns null instead.
        if (w > 0 && h > 0) {
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas cs = new Canvas(bmp);
            view.layout(0, 0, w, h);
            view.draw(cs);

            return bmp;
        }
        return null;
    }

}
