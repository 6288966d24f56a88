/*
 * Holds shared static state (the per-user data folder, database path, preferences object and
 * SQLite connection) and prepares the local data the program needs. CheckDataPath creates the
 * folder, downloads the sqlite database and two CSV files when they are absent, then calls
 * Check1010Data, which fills the tentendata table from the CSVs only when it is empty.
 * UpdateDataFiles forces a full refresh by closing the connection and deleting all three files
 * before running CheckDataPath. userPrefs must be assigned before either runs, because the
 * download paths are read from it.
 */
package com.lorrimex.ylissb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Utility {

	/**
	 * Ends with a separator, so file names are appended directly, as in dataFile.
	 */
	public static final String userFolder = System.getProperty( "user.home" )
			+ File.separator + "yldata" + File.separator;
	public static final String dataFile = userFolder + "ylissb.sqlite";

	public static final String userDir = System.getProperty( "user.dir" )
			+ File.separator;

	public static UserProps userPrefs;
	public static SQLite mydata = new SQLite( );

	public Utility( ) {

	}

	/**
	 * Accepts an optional sign, optional digits, an optional dot and at least one digit: "-12.5"
	 * and ".5" match, while "12.", "" and null do not.
	 */
	public static boolean isNumeric( String s ) {
		if ( s != null && s.matches( "[-+]?\\d*\\.?\\d+" ) )
			return true;
		return false;
	}

	/**
	 * Used to check every CSV value spliced into SQL as a bare number; surrounding whitespace is
	 * trimmed first, and a failure aborts the import before Commit.
	 */
	private static String numericValue( String s ) throws SQLException {
		String v = s.trim( );
		if ( !isNumeric( v ) )
			throw new SQLException( "Invalid numeric value: " + s );
		return v;
	}

	private static void copyFileUsingFileStreams( InputStream input, File dest )
			throws IOException {
		OutputStream output = null;
		try {
			output = new FileOutputStream( dest );
			byte[] buf = new byte[ 1024 ];
			int bytesRead;
			// Stops when read returns 0 or -1; both streams are closed in finally even if a write
			// fails.
			while ( (bytesRead = input.read( buf )) > 0 ) {
				output.write( buf, 0, bytesRead );
			}
		} finally {
			input.close( );
			if ( output != null )
				output.close( );
		}
	}

	public static void SaveURL( String remotePath, String LocalPath ) throws IOException {
		try { 
			URL website = new URL( remotePath );
			copyFileUsingFileStreams( website.openStream( ), new File( LocalPath ) );
		} catch ( IOException e ) {
			// Removes a partial or empty download so the exists checks in CheckDataPath fetch it
			// again next time.
			new File( LocalPath ).delete( );
			throw e;
		}
	}
	
	public static void UpdateDataFiles( ) {
		// Closes the shared connection before its database file is deleted; CheckDataPath then
		// downloads fresh copies and rebuilds the table.
		mydata.close( );
		String tenFile = userFolder + "1010.csv";
		String vpFile = userFolder + "vp.csv";
		
		File f = new File(dataFile);
		if ( f.exists( ) ) { 
			f.delete( );  
		}

		f = new File(tenFile); 
		if ( f.exists( ) ) { 
			f.delete( );  
		}
		
		f = new File(vpFile);
		if(f.exists()) {
			f.delete();	
		}
		CheckDataPath( );
	}

	public static void CheckDataPath( ) {
		String tenFile = userFolder + "1010.csv";
		String vpFile = userFolder + "vp.csv";
		
		File f = new File( userFolder );
		if ( !f.exists( ) ) {
			f.mkdir( );
		}

		File dst = new File( dataFile );
		// The database is fetched again when missing or zero length, whereas the CSV files below
		// are fetched only when missing.
		if ( !dst.exists( ) || dst.length( ) == 0 ) {
			String remotePath = userPrefs.getRemoteDataPath( );
			try {
				SaveURL( remotePath, dataFile );
			} catch (IOException e) {
				// Each download failure is reported and skipped, so the remaining downloads and
				// the import are still attempted.
				ExceptionHandler.printStackTrace( e.getMessage( ), e.getStackTrace( ) );
			}
		}
		
		dst = new File( tenFile );
		if ( !dst.exists( ) ) {
			String tenPath = userPrefs.getRemoteTenPath( );
			try {
				SaveURL( tenPath, tenFile );
			} catch (IOException e) {
				ExceptionHandler.printStackTrace( e.getMessage( ), e.getStackTrace( ) );
			}
		}

		dst = new File( vpFile );
		if ( !dst.exists( ) ) {
			// The vp path is derived from the ten path by replacing every "1010" with "vp", so
			// "a/1010.csv" becomes "a/vp.csv".
			String vpPath = userPrefs.getRemoteTenPath( ).replaceAll( "1010", "vp" );
			try {
				SaveURL( vpPath, vpFile );
			} catch (IOException e) {
				ExceptionHandler.printStackTrace( e.getMessage( ), e.getStackTrace( ) );
			}
		}		
	
		//update the sqlite database
		try {
			Check1010Data( );
		} catch ( SQLException | IOException e ) {
			ExceptionHandler.printStackTrace( e.getMessage( ), e.getStackTrace( ) );
		}
		
	}

	public static void Check1010Data( ) throws SQLException, IOException {
		mydata.connect( dataFile );		
		String sql = "select * from tentendata";
		ResultSet rs = mydata.ExecuteQuery( sql );
		if ( rs == null )
			throw new SQLException( "Cannot read tentendata from " + dataFile );

		// Imports only into an empty table, so later calls leave existing rows alone unless
		// UpdateDataFiles has deleted the database.
		if ( !rs.next( ) ) {
			BufferedReader in = new BufferedReader(new FileReader( userFolder + "1010.csv"));
		    String str;
		    List<String> list = new ArrayList<String>();
		    while((str = in.readLine()) != null){
		        list.add(str);
		    }
			
			in.close();
			
			sql = "Begin Transaction";
			mydata.ExecuteNonQuery( sql );
			
			for ( String line : list ) {
				// Each line needs at least two comma-separated fields: the second becomes call
				// with single quotes doubled, the first must be numeric, so "7,O'X" gives
				// values('O''X',7).
				String[] items = line.split( "," );
				sql = "insert into tentendata (call,tenten) values(";
				sql += "'" + items[ 1 ].replace( "'", "''" ) + "',";
				sql += numericValue( items[ 0 ] ) + ")";

				mydata.ExecuteNonQuery( sql );
			}
			
			in = new BufferedReader(new FileReader( userFolder + "vp.csv"));
		    list = new ArrayList<String>();
		    
		    while((str = in.readLine()) != null){
		        list.add(str);
		    }	    
			in.close();

			for (String line : list) {
				String[] items = line.split( "," );
				// Each vp.csv row needs at least three fields: the first is vp and the third is
				// the tenten key matched against the inserted rows.
				String tenten = items[2]; 
				String vp = items[0];

				if(vp.equals("VP")) //ignore the header
					continue;
				
				// Rows whose tenten field is "0" are skipped, so no update is issued for them.
				if(tenten.equals("0"))
					continue;
				
				sql = "update tentendata set vp=" + numericValue( vp ) + " where tenten=" + numericValue( tenten );
				mydata.ExecuteNonQuery( sql );
			}
			
			// Ends the transaction opened before the inserts, so all inserts and updates are
			// committed together.
			mydata.ExecuteNonQuery( "Commit" );
		}
		
		mydata.close( );
	}

}
