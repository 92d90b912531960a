package cn.aldetra.widget.groupframe.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import cn.aldetra.medp578.R;

/**
 * 退出确认框
 */
public class Exit {

	private static Exit instance;

	private Exit() {
	}

	public static synchronized Exit getInstance() {
		if (instance == null) {
			instance = new Exit();
		}
		return instance;
	}

	/**
	 * @return 询问是否退出的对话框：确定结束 activity，取消关闭对话框
	 */
	public Dialog exitDialog(final Activity activity) {
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.exit_title)
				.setMessage(R.string.exit_message)
				.setPositiveButton(R.string.exit_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
	}
}
