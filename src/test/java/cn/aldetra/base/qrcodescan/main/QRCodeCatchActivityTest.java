/*
 * Drives QRCodeCatchActivity by feeding synthetic NV21 preview frames to the shadowed camera's
 * preview callback. `frame` paints a ZXing-encoded QR code in black on a white luminance plane. A
 * frame with no code must leave the hint shown and the preview running. A URL code must stop the
 * preview, show its text and reveal a button that starts an ACTION_VIEW intent for it. Plain text
 * is only shown, with no button.
 */
package cn.aldetra.base.qrcodescan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import cn.aldetra.medp578.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QRCodeCatchActivityTest {

	/**
	 * Preview size; every offset in `frame` is computed against this width and height.
	 */
	private static final int W = 640, H = 480;

	/** A 640x480 NV21 preview frame: the QR code's modules in the Y plane, neutral chroma. */
	private static byte[] frame(String text) throws Exception {
		// NV21 stores W*H luminance bytes followed by W*H/2 interleaved chroma bytes: 640*480*3/2
		// = 460800.
		byte[] nv21 = new byte[W * H * 3 / 2];
		// Value 128 is zero chroma, i.e. grey colour information; the next line then overwrites
		// the luminance part with 255, white.
		Arrays.fill(nv21, (byte) 128);
		Arrays.fill(nv21, 0, W * H, (byte) 255);
		if (text != null) {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			// Centres the code; for a 300-wide matrix, left = (640-300)/2 = 170 and top =
			// (480-300)/2 = 90.
			int left = (W - m.getWidth()) / 2, top = (H - m.getHeight()) / 2;
			for (int y = 0; y < m.getHeight(); y++) {
				for (int x = 0; x < m.getWidth(); x++) {
					if (m.get(x, y)) {
						// Dark modules get luminance 0 at the row-major offset row*W + column.
						nv21[(top + y) * W + left + x] = 0;
					}
				}
			}
		}
		return nv21;
	}

	@Test
	public void previewFrameWithQrCodeShowsItsTextAndOpensTheUrl() throws Exception {
		QRCodeCatchActivity activity = Robolectric.buildActivity(QRCodeCatchActivity.class).setup().get();
		// Reads the private camera field by reflection so the test can drive its preview callback
		// directly.
		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		assertTrue(shadowOf(camera).isPreviewing());
		TextView result = (TextView) activity.findViewById(R.id.qrcode_result_txt);
		View open = activity.findViewById(R.id.qrcode_open_btn);

		// a frame without a code decodes to nothing and the preview goes on
		shadowOf(camera).invokePreviewCallback(frame(null));
		// No code in the frame, so the hint text stays and the open button stays hidden.
		assertEquals(activity.getString(R.string.qrcode_hint), result.getText().toString());
		assertEquals(View.GONE, open.getVisibility());
		assertTrue(shadowOf(camera).isPreviewing());

		shadowOf(camera).invokePreviewCallback(frame("http://127.0.0.1:18578/qr?id=7"));
		assertEquals("http://127.0.0.1:18578/qr?id=7", result.getText().toString());
		// A successful decode stops the preview.
		assertFalse(shadowOf(camera).isPreviewing());
		assertEquals(View.VISIBLE, open.getVisibility());

		open.performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:18578/qr?id=7", view.getDataString());
	}

	@Test
	public void plainTextCodeIsShownWithoutOpenButton() throws Exception {
		QRCodeCatchActivity activity = Robolectric.buildActivity(QRCodeCatchActivity.class).setup().get();
		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		// Text that is not a URL is shown, but the open button stays hidden.
		shadowOf(camera).invokePreviewCallback(frame("hello medp"));
		assertEquals("hello medp", ((TextView) activity.findViewById(R.id.qrcode_result_txt)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.qrcode_open_btn).getVisibility());
	}
}
