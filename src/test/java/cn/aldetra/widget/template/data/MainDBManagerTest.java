/*
 * Exercises MainDBManager's two tables. The config table keeps one row per id, so a second
 * insertSafer with id 2 replaces the first. queryList returns the modules sorted by listorder
 * without the Layout row, which GetLayoutStyle reads on its own. The title table maps a style_key
 * to its name through GetTitleByStyle, which gives null for an unknown key and after
 * deleteAllTitle.
 */
package cn.aldetra.widget.template.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import cn.aldetra.widget.template.entity.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainDBManagerTest {

	/**
	 * Builds a SystemConfig with all five fields; row(3, null, 0, null, 0) is used where only the
	 * id matters.
	 */
	private static SystemConfig row(int id, String key, int val, String name, int order) {
		SystemConfig c = new SystemConfig();
		c.setId(id);
		c.setStyle_key(key);
		c.setStyle_val(val);
		c.setName(name);
		c.setListorder(order);
		return c;
	}

	private static String keys(ArrayList<SystemConfig> list) {
		StringBuilder sb = new StringBuilder();
		for (SystemConfig c : list) {
			sb.append(c.getStyle_key()).append(c.getStyle_val()).append(c.getName()).append(' ');
		}
		// The trim drops the trailing space, giving for example MoProduct1Products MoNews2Latest
		// for two rows.
		return sb.toString().trim();
	}

	@Test
	public void configTableKeepsOneRowPerIdAndListsModulesByOrder() {
		Context ctx = RuntimeEnvironment.getApplication();
		MainDBManager db = new MainDBManager(ctx);
		db.insertSafer(row(1, "Layout", 3, "n", 0));
		db.insertSafer(row(2, "MoNews", 1, "News", 2));
		db.insertSafer(row(3, "MoProduct", 1, "Products", 1));
		db.insertSafer(row(2, "MoNews", 2, "Latest", 3));
		// Order 1 comes before order 3; the id-2 row now has val 2 and name Latest, and the Layout
		// row is left out.
		assertEquals("MoProduct1Products MoNews2Latest", keys(db.queryList()));
		assertEquals(3, db.GetLayoutStyle().getStyle_val());

		// a second manager sees the same rows; cleartable drops the modules, not the layout
		MainDBManager again = new MainDBManager(ctx);
		// Deletes by id 3 and reports one row removed, though the other fields are null or 0.
		assertEquals(1, again.deleteRecord(row(3, null, 0, null, 0)));
		assertEquals("MoNews2Latest", keys(again.queryList()));
		// cleartable removes the one remaining module but leaves the Layout row, so GetLayoutStyle
		// still reads 3.
		assertEquals(1, again.cleartable());
		assertEquals(0, again.queryList().size());
		assertEquals(3, again.GetLayoutStyle().getStyle_val());
		assertEquals(1, again.deleteRecordById(1));
		// Once the Layout row is deleted, GetLayoutStyle still returns an object, but with a null
		// style_key.
		assertNull(again.GetLayoutStyle().getStyle_key());
	}

	@Test
	public void titleTableGivesTheNameOfAStyleKey() {
		MainDBManager db = new MainDBManager(RuntimeEnvironment.getApplication());
		db.insertSysTitle(row(1, "MoNews", 1, "News", 1));
		db.insertSysTitle(row(2, "Momore", 1, "More", 7));
		assertEquals("News", db.GetTitleByStyle("MoNews"));
		assertEquals("More", db.GetTitleByStyle("Momore"));
		assertNull(db.GetTitleByStyle("MoHome"));
		db.deleteAllTitle();
		assertNull(db.GetTitleByStyle("MoNews"));
		db.insertSysTitle(row(1, "MoNews", 1, "Latest", 1));
		assertEquals("Latest", db.GetTitleByStyle("MoNews"));
	}
}
