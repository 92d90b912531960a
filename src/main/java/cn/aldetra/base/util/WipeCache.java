/*
 * Asks the user to confirm, then empties the app cache directory on a worker thread behind a modal
 * spinner. The worker posts message 0 when it starts and 1 when done; the handler updates or
 * dismisses the dialog on the thread that built this object.
 */
package cn.aldetra.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.medp578.R;

import java.io.File;

/**
 * 清除缓存
 */
public class WipeCache {
  private Activity mActivity;
  private ProgressDialog pd;
  private int cacheFileSize;
  private int currentIndex = 1;
  
  public WipeCache(Activity context){
	  mActivity = context;
  }
  public void clearCache() {
    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    builder.setMessage(mActivity.getString(R.string.affirmClearCache));
    builder.setPositiveButton(mActivity.getString(R.string.affirm),
    new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        //显示清除缓存进度条
        initProgressDialog();
        // The dialog is created first so the handler's messages always find it set.
        new Thread(new Runnable() {
          @Override
          public void run() {
            File dir = AppContext.getCacheRootDirFile(mActivity);
            handler.sendEmptyMessage(0);
            if(dir.exists()){
              if(dir.isFile()){
                dir.delete();
              }else if(dir.isDirectory()){
                // Files in the root and entries one level inside each subdirectory are deleted;
                // the subdirectories themselves stay, and File.delete removes a directory entry
                // only if it is empty.
                File[] files = dir.listFiles();
                for(File subFile : files){
                  if(subFile.isFile()) subFile.delete();
                  else if(subFile.isDirectory()){
                	  File[] subFiles = subFile.listFiles();
                	  for(File thirdFile : subFiles){
                		  thirdFile.delete();
                	  }
                  }
                }
              }
            }
            handler.sendEmptyMessage(1);
          }
        }).start();
      }
    });
    builder.setNegativeButton(mActivity.getString(R.string.cancel), null).create();
    builder.show();
  }
  private void initProgressDialog(){
    pd = new ProgressDialog(mActivity);
    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    // Not cancelable, so it stays up until message 1 dismisses it.
    pd.setCancelable(false);
    pd.show();
  }

  /**
   * Built without a Looper argument, it binds to the creating thread, so WipeCache must be
   * constructed on the UI thread.
   */
  private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0:
          pd.setMessage(mActivity.getString(R.string.cacheDeleteing));
          break;
        case 1:
          ToastUtil.showToast(mActivity,"清除缓存成功！");
          pd.dismiss();
        break;
      }
    }
  };
}
