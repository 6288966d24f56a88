/*
 * Builds the About box on the event thread and checks that its first component, a label, carries
 * an icon with a positive width.
 */
package com.lorrimex.ylissb;

import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;

import javax.swing.JLabel;

import org.junit.Test;

public class AboutBoxTest {

	@Test
	public void buildsWithItsIcon() throws Exception {
		EventQueue.invokeAndWait(() -> {
			AboutBox box = new AboutBox();
			assertTrue(((JLabel) box.getContentPane().getComponent(0)).getIcon().getIconWidth() > 0);
			box.dispose();
		});
	}
}
