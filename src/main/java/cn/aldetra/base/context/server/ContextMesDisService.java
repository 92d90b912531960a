/*
 * An empty Android service: onBind returns null, so a client binding to it gets no binder.
 */
package cn.aldetra.base.context.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 
 * @ClassName: ContextMesDisService
 * @Description: 不提供绑定的空服务
 *
 */
public class ContextMesDisService extends Service {

	public ContextMesDisService() {
		super();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
