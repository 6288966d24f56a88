/*
 * Opens the configuration dialog with known preferences and checks that it shows them, converts
 * between grid locator and latitude/longitude in both directions, and writes edits back so that a
 * freshly loaded UserProps sees them.
 */
package com.lorrimex.ylissb;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class ConfigTest {

	/**
	 * Reads one of Config's private text fields by reflection; get(null) works only because the
	 * fields are static.
	 */
	private static JTextField field(String name) throws Exception {
		Field f = Config.class.getDeclaredField(name);
		f.setAccessible(true);
		return (JTextField) f.get(null);
	}

	@Before
	public void prefs() {
		// Creates the user folder that the stored settings are read back from.
		new File(Utility.userFolder).mkdirs();
		Utility.userPrefs = new UserProps();
		Utility.userPrefs.setGrid("CN87ts");
		Utility.userPrefs.setRemoteDataPath("http://127.0.0.1:8000/ylissb.sqlite");
		Utility.userPrefs.setRemoteTenPath("http://127.0.0.1:8000/1010.csv");
	}

	@Test
	public void showsEditsAndStoresSettings() throws Exception {
		EventQueue.invokeAndWait(() -> Config.main(null));
		assertEquals("CN87ts", field("textGrid").getText());
		assertEquals("47.770833", field("textLatitude").getText());
		assertEquals("-122.375000", field("textLongitude").getText());
		assertEquals("http://127.0.0.1:8000/ylissb.sqlite", field("textURLIssb").getText());
		assertEquals("http://127.0.0.1:8000/1010.csv", field("textURLTen").getText());

		// The dialog is found among the open windows, skipping any that are no longer displayable.
		Config dialog = null;
		for (Window w : Window.getWindows())
			if (w instanceof Config && w.isDisplayable())
				dialog = (Config) w;
		field("textGrid").setText("QF56od");
		dialog.gridLatLon();
		assertEquals("-33.854167", field("textLatitude").getText());
		assertEquals("151.208333", field("textLongitude").getText());
		// Clearing the grid first shows that latlonGrid rebuilds it from the latitude and
		// longitude alone.
		field("textGrid").setText("");
		dialog.latlonGrid();
		assertEquals("QF56od", field("textGrid").getText());

		field("textURLIssb").setText("http://host/ylissb.sqlite");
		field("textURLTen").setText("http://host/1010.csv");
		dialog.setPrefs();
		UserProps stored = new UserProps();
		assertEquals("QF56od", stored.getGrid());
		assertEquals("http://host/ylissb.sqlite", stored.getRemoteDataPath());
		assertEquals("http://host/1010.csv", stored.getRemoteTenPath());
	}
}
