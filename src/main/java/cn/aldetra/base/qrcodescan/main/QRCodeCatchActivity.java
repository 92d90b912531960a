package cn.aldetra.base.qrcodescan.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.aldetra.medp578.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描：摄像头预览，逐帧按二维码解码，显示解码结果，结果为网址时可打开
 */
public class QRCodeCatchActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private final String TAG = "QRCodeCatchActivity二维码扫描";
	private SurfaceHolder mHolder;
	private TextView qrcode_result_txt;
	private Button qrcode_open_btn;
	private Camera mCamera;
	private boolean mHasSurface = false;
	/**
	 * 已解码成功后不再解码
	 */
	private boolean mDecoded = false;
	/**
	 * Read from the camera parameters in openCamera; onPreviewFrame assumes every frame has
	 * exactly this size.
	 */
	private int mPreviewWidth;
	private int mPreviewHeight;
	private MultiFormatReader mReader;
	private String mResultText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_catch);
		SurfaceView preview = (SurfaceView) findViewById(R.id.qrcode_preview_view);
		qrcode_result_txt = (TextView) findViewById(R.id.qrcode_result_txt);
		qrcode_open_btn = (Button) findViewById(R.id.qrcode_open_btn);
		mHolder = preview.getHolder();
		mHolder.addCallback(this);
		// Camera preview surfaces needed the push-buffers type on older Android versions; newer
		// versions ignore it.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		mReader = new MultiFormatReader();
		mReader.setHints(hints);

		qrcode_open_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mResultText)));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		releaseCamera();
		super.onDestroy();
	}

	/**
	 * 打开摄像头并开始预览；预览画面在surface创建后才显示
	 */
	private void openCamera() {
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			Log.e(TAG, "打开摄像头失败: " + e);
			mCamera = null;
		}
		// Camera.open can also return null when the device has no back-facing camera, so both
		// failure paths end here.
		if (mCamera == null) {
			qrcode_result_txt.setText(R.string.qrcode_camera_failed);
			return;
		}
		Camera.Size size = mCamera.getParameters().getPreviewSize();
		mPreviewWidth = size.width;
		mPreviewHeight = size.height;
		// Only the on-screen preview is rotated; frame data given to onPreviewFrame keeps the
		// camera's own orientation and size.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mCamera.setDisplayOrientation(90);
		}
		if (mHasSurface) {
			setPreviewDisplay();
		}
		if (!mDecoded) {
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
		}
	}

	private void setPreviewDisplay() {
		try {
			mCamera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			Log.e(TAG, "设置预览画面失败: " + e);
		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (mDecoded) {
			return;
		}
		// Crops nothing: the whole width by height luminance plane at the start of the YUV frame
		// is handed to the binarizer.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, mPreviewWidth, mPreviewHeight,
				0, 0, mPreviewWidth, mPreviewHeight, false);
		Result result;
		try {
			result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 本帧中没有可识别的二维码
			return;
		} finally {
			// Runs in finally so reader state from decodeWithState is cleared after every frame,
			// whether or not a code was found.
			mReader.reset();
		}
		mDecoded = true;
		// Removing the callback as well as stopping the preview keeps any further frames from
		// reaching the reader after a result.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		showResult(result.getText());
	}

	private void showResult(String text) {
		mResultText = text;
		qrcode_result_txt.setText(text);
		String lower = text.trim().toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://")) {
			mResultText = text.trim();
			qrcode_open_btn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHasSurface = true;
		if (mCamera != null) {
			setPreviewDisplay();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHasSurface = false;
	}
}
