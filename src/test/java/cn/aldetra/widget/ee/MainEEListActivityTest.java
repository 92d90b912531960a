/*
 * Checks the list home when no menu data has been loaded: with the MainMenuData singleton's mData
 * cleared, the activity shows five default entries, and those five survive being set back into
 * MainMenuData and then MainMenuGridData.
 */
package cn.aldetra.widget.ee;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.aldetra.host.AppHost;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.ee.data.MainMenuData;
import cn.aldetra.widget.ee.data.MainMenuGridData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainEEListActivityTest {

	/** Opened before any config filled the menu, the list home shows its five default entries. */
	@Test
	public void withoutMenuDataTheListHomeShowsItsDefaults() {
		// Cleared by reflection because the singleton is shared across tests, so a list left there
		// by another test would replace the defaults.
		ReflectionHelpers.setField(MainMenuData.getInstance(), "mData", null);
		Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainEEListActivity.class));
		ListView menu = (ListView) home.findViewById(R.id.homepager_main_menu_list);
		assertEquals(5, menu.getAdapter().getCount());

		// a menu handed back to its holder stays whole
		MainMenuData list = MainMenuData.getInstance();
		// Setting each holder's list from its own getter must still leave all five entries; the
		// grid holder first receives the list holder's entries and is then fed its own.
		list.setMainMenuData(list.getBottomMenuData());
		assertEquals(5, list.getBottomMenuData().size());
		MainMenuGridData grid = MainMenuGridData.getInstance();
		grid.setMainMenuData(list.getBottomMenuData());
		grid.setMainMenuData(grid.getBottomMenuData());
		assertEquals(5, grid.getBottomMenuData().size());
	}
}
