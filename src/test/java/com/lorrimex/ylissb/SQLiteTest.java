/*
 * Exercises SQLite against a fresh file in a temporary folder, filled before each test with three
 * rows, two of them lacking a VP value. The tests cover reading back, reconnecting after close,
 * looking up tables and indexes by name, bound query values, and the null or false answers given
 * when a query or the connection fails.
 */
package com.lorrimex.ylissb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SQLiteTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private SQLite db = new SQLite();

	@Before
	public void fill() throws Exception {
		db.connect(folder.newFile("test.sqlite").getPath());
		db.ExecuteNonQuery("create table tentendata (call text, tenten integer, vp integer)");
		db.ExecuteNonQuery("insert into tentendata values ('AB1CD', 1234, 101), ('AB2EF', 2345, null), ('KC4XY', 4567, null)");
	}

	@After
	public void close() {
		db.close();
	}

	@Test
	public void nonQueryWritesAndQueryReadsBack() throws Exception {
		ResultSet rs = db.ExecuteQuery("select call, tenten, vp from tentendata order by call");
		assertTrue(rs.next());
		assertEquals("AB1CD", rs.getString(1));
		assertEquals(1234, rs.getInt(2));
		assertEquals(101, rs.getInt(3));
		// One row has already been read, so the count of 2 covers only the rows still ahead of the
		// cursor.
		assertEquals(2, db.getRowCount(rs));
	}

	@Test
	public void reconnectsLazilyAfterClose() throws Exception {
		db.close();
		// No connect call follows close; the query reopens the same file.
		assertEquals(3, db.getRowCount(db.ExecuteQuery("select * from tentendata")));
	}

	@Test
	public void tableAndIndexExist() {
		db.ExecuteNonQuery("create table \"it's\" (a text)");
		db.ExecuteNonQuery("create index \"call'idx\" on tentendata (call)");
		assertTrue(db.tableExists("tentendata"));
		assertTrue(db.tableExists("it's"));
		// Names match whole, not by prefix, and quote characters in a name neither break the
		// lookup nor widen it.
		assertFalse(db.tableExists("it"));
		assertFalse(db.tableExists("x' or '1'='1"));
		assertTrue(db.indexExists("call'idx"));
		assertFalse(db.indexExists("tentendata"));
		assertFalse(db.tableExists("call'idx"));
	}

	@Test
	public void queryBindsItsValues() {
		String sql = "select call from tentendata where call like ?";
		assertEquals(2, db.getRowCount(db.ExecuteQuery(sql, "ab%")));
		// The pattern is bound as a value, so the quote text matches no call; the first pattern
		// finds AB1CD and AB2EF despite its lower case.
		assertEquals(0, db.getRowCount(db.ExecuteQuery(sql, "x' or '1'='1")));
	}

	@Test
	public void failingQueryReturnsNull() {
		assertNull(db.ExecuteQuery("select * from missing"));
		assertNull(db.ExecuteQuery("select * from missing where call = ?", "AB1CD"));
	}

	@Test
	public void failedConnectionAnswersNullAndFalse() {
		SQLite missing = new SQLite();
		// The parent folder doesn't exist, so the connection fails.
		missing.connect(new File(folder.getRoot(), "missing/test.sqlite").getPath());
		assertNull(missing.ExecuteQuery("select * from tentendata"));
		assertNull(missing.ExecuteQuery("select * from tentendata where call = ?", "AB1CD"));
		assertFalse(missing.tableExists("tentendata"));
		assertFalse(missing.indexExists("tentendata"));
	}
}
