/*
 * Drives Utility's data setup end to end: downloading the database and two CSV files into the user
 * folder, importing them into tentendata, refreshing them on demand, and reporting bad numbers and
 * broken downloads on standard error. Each test resets the shared user folder and preferences
 * first, and the sources are file URLs or a local HTTP server.
 */
package com.lorrimex.ylissb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class UtilityTest {

	/**
	 * A copy of the stub files that tests can change without touching the stubs folder.
	 */
	private static final File host = new File("target/datahost");

	static void freshHome(File source) {
		Utility.mydata.close();
		File home = new File(Utility.userFolder);
		home.mkdirs();
		for (File f : home.listFiles())
			f.delete();
		Utility.userPrefs = new UserProps();
		Utility.userPrefs.setRemoteDataPath(new File(source, "ylissb.sqlite").toURI().toString());
		Utility.userPrefs.setRemoteTenPath(new File(source, "1010.csv").toURI().toString());
	}

	private static void serveStubs(String tenten) throws Exception {
		host.mkdirs();
		for (String name : new String[] { "ylissb.sqlite", "1010.csv", "vp.csv" })
			Files.copy(new File("stubs", name).toPath(), new File(host, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Replaces the ten-ten CSV with the given text, whose lines read number, then call.
		if (tenten != null)
			Files.writeString(new File(host, "1010.csv").toPath(), tenten);
	}

	private static Map<String, String> rows() throws Exception {
		SQLite db = new SQLite();
		db.connect(Utility.dataFile);
		// A TreeMap orders the rows by call, so toString gives a fixed string of call=tenten,vp
		// entries, with null where VP is missing.
		Map<String, String> rows = new TreeMap<String, String>();
		ResultSet rs = db.ExecuteQuery("select call, tenten, vp from tentendata");
		while (rs.next())
			rows.put(rs.getString(1), rs.getString(2) + "," + rs.getString(3));
		db.close();
		return rows;
	}

	@Test
	public void checkDataPathDownloadsAndImportsOnce() throws Exception {
		freshHome(new File("stubs"));
		Utility.CheckDataPath();
		for (String name : new String[] { "ylissb.sqlite", "1010.csv", "vp.csv" })
			assertTrue(name, new File(Utility.userFolder, name).exists());
		String expected = "{AB1CD=1234,101, AB2EF=2345,null, AB3GH=3456,102, KC4XY=4567,null, W5ZZZ=5678,103}";
		assertEquals(expected, rows().toString());
		// A second check with the files already present must leave the same five rows, not
		// duplicates.
		Utility.CheckDataPath();
		assertEquals(expected, rows().toString());
	}

	@Test
	public void updateDataFilesFetchesChangedSource() throws Exception {
		serveStubs(null);
		freshHome(host);
		Utility.CheckDataPath();
		serveStubs("1234,AB1CD\n9876,AB9XY\n");
		Utility.UpdateDataFiles();
		// The new CSV replaces all rows; AB1CD keeps its VP 101 while the new AB9XY has none.
		assertEquals("{AB1CD=1234,101, AB9XY=9876,null}", rows().toString());
	}

	private static String reportedByCheckDataPath() {
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured, true));
		try {
			Utility.CheckDataPath();
		} finally {
			// Restored in finally so a failing check can't leave standard error redirected.
			System.setErr(err);
		}
		return captured.toString();
	}

	@Test
	public void nonNumericNumberStopsImportAndIsReported() throws Exception {
		serveStubs("1234,AB1CD\nx99,AB2EF\n");
		freshHome(host);
		assertTrue(reportedByCheckDataPath().startsWith("Invalid numeric value: x99"));
		Utility.mydata.close();
		// Even the valid first line isn't kept: the table ends empty.
		assertEquals("{}", rows().toString());
	}

	@Test
	public void droppedDownloadIsReportedAndFetchedOnNextStart() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of 0 makes the JDK server send a chunked body; writing 4096 bytes and then
			// throwing ends it mid-stream, which the client reports as Premature EOF.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(Files.readAllBytes(new File("stubs", "ylissb.sqlite").toPath()), 0, 4096);
			exchange.getResponseBody().flush();
			throw new IOException("dropped");
		});
		server.start();
		freshHome(new File("stubs"));
		Utility.userPrefs.setRemoteDataPath("http://127.0.0.1:" + server.getAddress().getPort() + "/ylissb.sqlite");
		try {
			assertTrue(reportedByCheckDataPath().startsWith("Premature EOF"));
		} finally {
			server.stop(0);
		}
		Utility.mydata.close();
		Utility.userPrefs.setRemoteDataPath(new File("stubs", "ylissb.sqlite").toURI().toString());
		// With a good source the next check fetches the whole database rather than keeping the
		// cut-off file.
		Utility.CheckDataPath();
		assertEquals("{AB1CD=1234,101, AB2EF=2345,null, AB3GH=3456,102, KC4XY=4567,null, W5ZZZ=5678,103}", rows().toString());
	}
}
