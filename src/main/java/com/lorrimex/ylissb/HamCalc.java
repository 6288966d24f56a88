/*
 * Converts between six-character grid locators and decimal latitude and longitude, and computes
 * great-circle distance and bearing between two points given as locators or as LatLong values. The
 * String overloads of Distance and Azimuth parse both locators with LocatorToLatLong and delegate,
 * so an invalid locator enters the math as the -999 sentinel instead of raising an error. The
 * class also converts between degrees-minutes-seconds strings and decimal degrees, using Num to
 * split a value into its whole and fractional parts.
 */
package com.lorrimex.ylissb;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HamCalc {
	private static final double AVG_EARTH_RADIUS_KM = 6371.009; // in km
	/**
	 * Distance multiplies by this radius, so its results are in statute miles.
	 */
	private static final double AVG_EARTH_RADIUS_SM = 3958.761; // in sm
	private static final double AVG_EARTH_RADIUS_NM = 3440.069; // in nm

	public static class Numbers {
		Integer ip;
		Double fp;
	}

	public static class LatLong {
		Double latitude;
		Double longitude;

		// Overrides the toString method
		@Override
		public String toString() {
			// A zero value gets S or W, and each number keeps its sign, so latitude 41.5 with
			// longitude -72.7 prints as 41.5N  -72.7W.
			String ns;
			if (latitude > 0)
				ns = "N";
			else
				ns = "S";
			String ew;
			if (longitude > 0)
				ew = "E";
			else
				ew = "W";
			return latitude.toString() + ns + "  " + longitude.toString() + ew;
		}
	}

	public static LatLong LocatorToLatLong(String locator) {
		LatLong ll = new LatLong();
		String loc = locator.toUpperCase().trim();
		char g[] = loc.toCharArray();
		final Pattern pattern = Pattern.compile("^[A-R]{2}[0-9]{2}[A-X]{2}$");
		Matcher matcher = pattern.matcher(loc);
		// Input that does not match two letters A-R, two digits and two letters A-X (after
		// upper-casing and trimming) returns -999 in both fields.
		if (!matcher.matches()) {
			ll.latitude = -999.0;
			ll.longitude = -999.0;
		} else {
			int w1 = g[0] - 65;
			int w2 = g[2] - 48;
			int w3 = g[4] - 65;
			int l1 = g[1] - 65;
			int l2 = g[3] - 48;
			int l3 = g[5] - 65;
			// This yields the centre of the sub-square. For example, FN31PR gives longitude -(180
			// - 100 - 6 - 15/12 - 1/24) = -72.708333 and latitude -90 + 130 + 1 + 17/24 + 1/48 =
			// 41.729167.
			ll.longitude = (180 - 20.0 * w1 - 2.0 * w2 - w3 / 12.0 - 1.0 / 24)
					* -1.0;
			ll.latitude = -90 + 10 * l1 + l2 + l3 / 24.0 + 1.0 / 48;
		}
		return ll;
	}

	public static String LatLongToLocator(LatLong ll) {
		return LatLongToLocator(ll.latitude, ll.longitude);
	}

	public static String LatLongToLocator(double latitudeIn, double longitudeIn) {
		char lonFirst, lonSecond, lonThird, latFirst, latSecond, latThird;

		double longitude = longitudeIn + 180;
		longitude = longitude / 2.0;
		// Casting to char truncates, which selects the field, the square and the sub-square. For
		// example, -72.708333 becomes 53.645833 after the shift and halving, giving 'F', then '3',
		// then 65 + 15.5, which is 'P'.
		lonFirst = (char) (65 + longitude / 10.0);
		lonSecond = (char) (48 + longitude % 10.0);
		lonThird = (char) (65 + (longitude % 1.0) * 24);

		double latitude = latitudeIn + 90;
		latFirst = (char) (65 + latitude / 10);
		latSecond = (char) (48 + latitude % 10);
		latThird = (char) (65 + (latitude % 1.0) * 24);

		StringBuilder sb = new StringBuilder();
		sb.append(lonFirst);
		sb.append(latFirst);
		sb.append(lonSecond);
		sb.append(latSecond);
		// Only the last two characters are lower-cased, so 41.729167, -72.708333 gives FN31pr.
		sb.append((lonThird + "").toLowerCase());
		sb.append((latThird + "").toLowerCase());

		return sb.toString();
	}

	public static double Distance(String A, String B) {
		return Distance(LocatorToLatLong(A), LocatorToLatLong(B));
	}

	public static double Distance(LatLong A, LatLong B) {
		double hn;
		double he;
		double n;
		double e;
		double co;
		double ca;
		double dx;

		// Identical points return 0 before any trigonometry is done.
		if (A.latitude.doubleValue() == B.latitude.doubleValue()
				&& A.longitude.doubleValue() == B.longitude.doubleValue()) {
			return 0;
		} else {
			hn = Math.toRadians(A.latitude);
			he = Math.toRadians(A.longitude);
			n = Math.toRadians(B.latitude);
			e = Math.toRadians(B.longitude);

			co = Math.cos(he - e) * Math.cos(hn) * Math.cos(n)
					+ Math.sin(hn) * Math.sin(n);
			// The atan of |sin/cos| gives an angle from 0 to pi/2, and a negative cosine reflects
			// it to pi minus that angle. A cosine of exactly 0 gives an infinite ratio, for which
			// atan returns pi/2.
			ca = Math.atan(Math.abs(Math.sqrt(1 - co * co) / co));

			if (co < 0)
				ca = Math.PI - ca;

			dx = AVG_EARTH_RADIUS_SM * ca;
		}
		return dx;
	}

	public static double Azimuth(String A, String B) {
		return Azimuth(LocatorToLatLong(A), LocatorToLatLong(B));
	}

	public static double Azimuth(LatLong A, LatLong B) {
		double hn;
		double he;
		double n;
		double e;
		double co;
		double ca;
		double si;
		double az;

		if (A.latitude.doubleValue() == B.latitude.doubleValue()
				&& A.longitude.doubleValue() == B.longitude.doubleValue()) {
			return 0;
		} else {
			hn = Math.toRadians(A.latitude);
			he = Math.toRadians(A.longitude);
			n = Math.toRadians(B.latitude);
			e = Math.toRadians(B.longitude);

			co = Math.cos(he - e) * Math.cos(hn) * Math.cos(n)
					+ Math.sin(hn) * Math.sin(n);
			ca = Math.atan(Math.abs(Math.sqrt(1 - co * co) / co));
			if (co < 0)
				ca = Math.PI - ca;
			si = Math.sin(e - he) * Math.cos(n) * Math.cos(hn);
			co = Math.sin(n) - Math.sin(hn) * Math.cos(ca);
			// The quadrant is rebuilt from the signs: a negative co reflects the angle past pi/2,
			// a negative si mirrors it to the west, and the last step wraps the result into 0 to
			// 2pi, so the result is in degrees clockwise from north.
			az = Math.atan(Math.abs(si / co));
			if (co < 0)
				az = Math.PI - az;
			if (si < 0)
				az = -az;
			if (az < 0)
				az = 2 * Math.PI + az;
		}
		return Math.toDegrees(az);
	}

	public static double DMStoReal(String DMS) {
		int mdir = 1;
		// The input must be a direction letter followed by degrees, minutes and seconds separated
		// by colons, and fewer than three parts throws. For example, W073:30:00 gives (73 + 30/60)
		// * -1 = -73.5.
		String[] dms = DMS.split(":");
		String dir = dms[0].substring(0, 1);
		double deg = Double.valueOf(dms[0].substring(1));
		double min = Double.valueOf(dms[1]);
		double sec = Double.valueOf(dms[2]);

		if (dir.equals("S") || dir.equals("W"))
			mdir = -1;
		return (deg + (min + sec / 60.0) / 60) * mdir;
	}

	public static Numbers Num(Double x) {
		Numbers z = new Numbers();
		// intValue truncates toward zero, so 12.75 splits into 12 and 0.75.
		z.ip = x.intValue();
		z.fp = x - z.ip;
		return z;
	}

	public static String RealToDMS(Double value) {
		// Math.abs drops the sign; 73.5 formats as 073:30:00.00.
		Numbers n = Num(Math.abs(value));
		String deg = String.format("%03d", n.ip);
		n = Num(n.fp * 60.0);
		String min = String.format("%02d", n.ip);
		String sec = String.format("%05.2f", n.fp * 60);
		return deg + ":" + min + ":" + sec;
	}

}
