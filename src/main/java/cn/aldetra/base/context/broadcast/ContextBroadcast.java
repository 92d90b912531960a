/*
 * A broadcast receiver that adds nothing to GlobalBroadcast; it only passes the given Context to
 * its parent.
 */
package cn.aldetra.base.context.broadcast;

import android.content.Context;

/**
 * 
 * @ClassName: ContextBroadcast
 * @Description: 不同页面进行数据广播通信管理器
 *
 */
public class ContextBroadcast extends GlobalBroadcast {

	public ContextBroadcast(Context activity) {
		super(activity);
	}

}
