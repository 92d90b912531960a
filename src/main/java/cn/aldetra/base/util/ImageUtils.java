package cn.aldetra.base.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtils {

    /**
     * 根据Uri得到图片路径
     * @param uri
     * @param activity
     * @return
     */
    public static String getFilePath(Uri uri,Activity activity){
        // Only the DATA column is requested: the file path the media store recorded.
        String[] proj = { MediaStore.Images.Media.DATA };
        // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
        Cursor actualimagecursor = activity.managedQuery(uri,
                proj, // Which columns to return
                null, // WHERE clause; which rows to return (all rows)
                null, // WHERE clause selection arguments (none)
                null); // Order-by clause (default)
        int actual_image_column_index = actualimagecursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read; the uri is expected to name a single image.
        actualimagecursor.moveToFirst();

        return actualimagecursor
                .getString(actual_image_column_index);
    }

    /**
     * 根据Uri得到图片名称
     * @param uri
     * @param activity
     * @return
     */
    public static String getFileName(Uri uri,Activity activity){
        String img_path = ImageUtils.getFilePath(uri, activity);
        // Keeps the text after the last '/', e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg"; a path
        // without '/' comes back whole, since -1 + 1 = 0.
        return img_path.substring(img_path.lastIndexOf("/") + 1);
    }

    /**
     * 把bitmap转换为Drawable
     * @param bitmap
     * @return
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap){
        return new BitmapDrawable(bitmap);
    }
}
