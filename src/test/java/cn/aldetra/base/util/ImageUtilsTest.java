/*
 * Registers a fake content provider and checks that ImageUtils reads a picture's path from the
 * returned row. The name is the text after the path's last slash, or the whole value when it has
 * no slash. `bitmapToDrawable` must wrap the very same Bitmap instance.
 */
package cn.aldetra.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

	/** A gallery that knows two pictures: one in a folder, one without a folder. */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// `addRow` with a single value only fits a one-column projection, so the row matches a
			// query for a single column.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { uri.getLastPathSegment().equals("1") ? "/sdcard/DCIM/a.jpg" : "b.png" });
			return c;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void picturePathAndNameComeFromTheMediaStoreRow() {
		// Installs the provider under the authority used by the URIs below.
		Robolectric.setupContentProvider(Gallery.class, "t7.gallery");
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Uri one = Uri.parse("content://t7.gallery/images/1");
		assertEquals("/sdcard/DCIM/a.jpg", ImageUtils.getFilePath(one, a));
		assertEquals("a.jpg", ImageUtils.getFileName(one, a));
		// "b.png" has no slash, so the whole value is expected back as the name.
		assertEquals("b.png", ImageUtils.getFileName(Uri.parse("content://t7.gallery/images/2"), a));

		Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		assertSame(bitmap, ((BitmapDrawable) ImageUtils.bitmapToDrawable(bitmap)).getBitmap());
	}
}
