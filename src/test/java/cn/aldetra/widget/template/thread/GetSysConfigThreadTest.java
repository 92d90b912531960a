/*
 * Starts GetSysConfigThread with a callback that records each call, waits for it to finish, and
 * checks the start callback followed by four config entries in order.
 */
package cn.aldetra.widget.template.thread;

import static org.junit.Assert.assertEquals;

import cn.aldetra.widget.template.entity.SystemConfig;
import cn.aldetra.widget.template.interfaces.GetSysConfigInterface;

import org.junit.Test;

import java.util.ArrayList;

public class GetSysConfigThreadTest {

	@Test
	public void threadReportsStartThenTheFourModulesOnItsOwnThread() throws Exception {
		// The callbacks run on the worker thread, and join makes their appends visible here.
		final StringBuilder calls = new StringBuilder();
		GetSysConfigThread thread = new GetSysConfigThread(new GetSysConfigInterface() {
			public void StartGetSysConfig() {
				calls.append("start on " + Thread.currentThread().getName() + ";");
			}

			public void EndGetSysConfig(ArrayList<SystemConfig> list) {
				for (SystemConfig c : list) {
					calls.append(c.getId() + c.getStyle_key() + c.getStyle_val() + c.getListorder() + ";");
				}
			}
		});
		// The name is set before start, so the start callback reports "sysconfig" only if it runs
		// on the worker thread.
		thread.setName("sysconfig");
		thread.start();
		// With the timeout, a stalled thread makes the assertion fail instead of hanging the test.
		thread.join(5000);
		assertEquals("start on sysconfig;1MoProduct21;2MoNews12;3MoAbout13;4MoContent14;", calls.toString());
	}
}
