/*
 * Checks locator conversions against known squares, the -999 result for malformed locators,
 * distance and azimuth between locators, and degree-minute-second text conversion.
 */
package com.lorrimex.ylissb;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HamCalcTest {

	/**
	 * Each locator must map to the centre of its square within 1e-6 degrees and convert back to
	 * the same text.
	 */
	private static void assertCentre(String locator, double latitude, double longitude) {
		HamCalc.LatLong ll = HamCalc.LocatorToLatLong(locator);
		assertEquals(latitude, ll.latitude, 1e-6);
		assertEquals(longitude, ll.longitude, 1e-6);
		assertEquals(locator, HamCalc.LatLongToLocator(ll));
	}

	@Test
	public void locatorGivesCentreOfSquareAndBack() {
		// JJ00aa is 1/24 degree tall and 1/12 degree wide, so its centre lies at 1/48, 1/24.
		assertCentre("JJ00aa", 1.0 / 48, 1.0 / 24);
		assertCentre("CN87ts", 47.7708333, -122.375);
		assertCentre("QF56od", -33.8541667, 151.2083333);
		// A point off centre still lands in its square: longitude 57.01 east of -180 gives field
		// C, square 8 and subsquare m; latitude 137.5 north of -90 gives N, 7 and m.
		assertEquals("CN87mm", HamCalc.LatLongToLocator(47.5, -122.99));
	}

	@Test
	public void invalidLocatorGivesMinus999() {
		for (String bad : new String[] { "ZZ99zz", "JJ00a", "JJ0aaa", "JJ00aa1" }) {
			HamCalc.LatLong ll = HamCalc.LocatorToLatLong(bad);
			assertEquals(-999.0, ll.latitude, 0);
			assertEquals(-999.0, ll.longitude, 0);
		}
	}

	@Test
	public void distanceAndAzimuthBetweenLocators() {
		assertEquals(3382.53, HamCalc.Distance("FN31pr", "JO01aa"), 0.1);
		assertEquals(52.80, HamCalc.Azimuth("FN31pr", "JO01aa"), 0.01);
		assertEquals(7751.31, HamCalc.Distance("CN87ts", "QF56od"), 0.1);
		assertEquals(243.52, HamCalc.Azimuth("CN87ts", "QF56od"), 0.01);
		assertEquals(322.54, HamCalc.Azimuth("JJ00aa", "CN87ts"), 0.01);
		assertEquals(9444.68, HamCalc.Distance("QF56od", "JJ00aa"), 0.1);
		// Locators differing only in letter case count as the same point.
		assertEquals(0.0, HamCalc.Distance("JJ00aa", "jj00AA"), 0);
		assertEquals(0.0, HamCalc.Azimuth("JJ00aa", "JJ00aa"), 0);
	}

	@Test
	public void dmsConversions() {
		assertEquals(45.5, HamCalc.DMStoReal("N045:30:00"), 1e-9);
		assertEquals(-33.25, HamCalc.DMStoReal("S033:15:00"), 1e-9);
		assertEquals(-122.375, HamCalc.DMStoReal("W122:22:30"), 1e-9);
		assertEquals("045:30:00.00", HamCalc.RealToDMS(45.5));
		// The text drops the sign, so -45.5 and 45.5 give the same string.
		assertEquals("045:30:00.00", HamCalc.RealToDMS(-45.5));
	}
}
