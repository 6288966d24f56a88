/*
 * Starts the real main window over freshly imported stub data with known saved bounds, then checks
 * that the bounds round-trip through the preferences on close and that a search lists matching
 * calls or an empty grid.
 */
package com.lorrimex.ylissb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class YLISSBSearchTest {

	private YLISSBSearch frame;

	@Before
	public void start() throws Exception {
		UtilityTest.freshHome(new File("stubs"));
		Utility.userPrefs.setLeft(120);
		Utility.userPrefs.setTop(80);
		Utility.userPrefs.setWidth(640);
		Utility.userPrefs.setHeight(420);
		YLISSBSearch.main(null);
		// main only queues the frame's creation; this empty task returns once that queued work has
		// run, so the frame can be found.
		EventQueue.invokeAndWait(() -> {
		});
		for (Frame f : Frame.getFrames())
			if (f instanceof YLISSBSearch && f.isDisplayable())
				frame = (YLISSBSearch) f;
	}

	@After
	public void close() {
		frame.dispose();
		Utility.mydata.close();
	}

	@Test
	public void opensAtStoredBoundsAndStoresThemOnClose() throws Exception {
		Robot robot = new Robot();
		robot.waitForIdle();
		assertEquals(new Rectangle(120, 80, 640, 420), frame.getBounds());
		EventQueue.invokeAndWait(() -> frame.setBounds(200, 150, 700, 500));
		robot.waitForIdle();
		// Calls the listeners directly instead of posting a close event, which would let
		// EXIT_ON_CLOSE end the test JVM.
		for (WindowListener l : frame.getWindowListeners())
			l.windowClosing(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		UserProps stored = new UserProps();
		assertEquals(new Rectangle(200, 150, 700, 500),
				new Rectangle(stored.getLeft(), stored.getTop(), stored.getWidth(), stored.getHeight()));
		assertFalse(Utility.mydata.isConnected);
	}

	@Test
	public void searchListsMatchingCallsWithTheirNumbers() throws Exception {
		EventQueue.invokeAndWait(() -> {
			frame.textCall.setText("ab");
			// Fires the same listener as pressing Enter in the field.
			frame.textCall.postActionEvent();
		});
		TableModel model = frame.table.getModel();
		// The lower-case prefix finds three calls in call order, with numbers read back as
		// strings.
		assertEquals(3, model.getRowCount());
		assertEquals("AB1CD", model.getValueAt(0, 0));
		assertEquals("1234", model.getValueAt(0, 1));
		assertEquals("101", model.getValueAt(0, 2));
		assertEquals("AB2EF", model.getValueAt(1, 0));
		assertNull(model.getValueAt(1, 2));
		assertEquals("AB3GH", model.getValueAt(2, 0));

		Utility.mydata.close();
		// The empty file has no tentendata table, so the query fails and the grid must stay empty.
		Utility.mydata.connect(new File(Utility.userFolder, "empty.sqlite").getPath());
		EventQueue.invokeAndWait(() -> frame.search());
		assertEquals(0, frame.table.getModel().getRowCount());
	}
}
