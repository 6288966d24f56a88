/*
 * Persists window geometry, a grid square and two remote download paths as key/value pairs in a
 * properties file named appProps inside Utility.userFolder. The constructor loads the file once,
 * and each getter reads its key from prefs with the matching field as fallback, so the field
 * initializers act as defaults until a value is stored. Each setter updates both the field and
 * prefs, then rewrites the whole file at once through saveProps.
 */
package com.lorrimex.ylissb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;

public class UserProps {

	/**
	 * Holds every stored key as a string, so the int getters parse on each read and the setters
	 * convert back with toString.
	 */
	Properties prefs = new Properties( );
	private String propsFileName;
	private Integer _top = 100;
	private Integer _left = 100;
	private Integer _height = 400;
	private Integer _width = 600;
	private String gridsq = "JJ00AA";
	private String remotedatapath = "http://datahost.example/yldata/ylissb.sqlite";
	private String remotetenpath = "http://ten-ten.org/download/1010.csv";

	public UserProps( ) {

		propsFileName = Utility.userFolder.toString( ) + File.separator
				+ "appProps";

		// A missing file is expected on first run and leaves prefs empty, so every getter returns
		// its default; other read errors are only printed.
		try {
			FileInputStream in = new FileInputStream( propsFileName );
			prefs.load( in );
			in.close( );
		} catch ( FileNotFoundException e ) {
			// file doesn't exist yet, it is created on the first save
		} catch ( IOException e ) {
			e.printStackTrace( );
		}
	}

	private void saveProps( ) {
		DateFormat dateFormat = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss" );
		Calendar cal = Calendar.getInstance( );

		try {
			FileOutputStream out;
			out = new FileOutputStream( propsFileName );
			// Writes every key, not just the changed one, with the current time in the header
			// comment.
			prefs.store( out, "updated: " + dateFormat.format( cal.getTime( ) ) );
			out.close( );
		} catch ( FileNotFoundException e ) {
			e.printStackTrace( );
		} catch ( IOException e ) {
			e.printStackTrace( );
		}
	}

	public String getGrid( ) {
		// Copies the stored value into the field, so a later missing key still falls back to the
		// last value read or set.
		gridsq = prefs.getProperty( "GRID", gridsq );
		return gridsq;
	}

	public void setGrid( String value ) {
		gridsq = value;
		prefs.put( "GRID", gridsq );
		saveProps( );
	}
	
	public String getRemoteDataPath( ) {
		remotedatapath = prefs.getProperty( "RemoteDataPath", remotedatapath );
		return remotedatapath;
	}

	public void setRemoteDataPath( String value ) {
		remotedatapath = value;
		prefs.put( "RemoteDataPath", remotedatapath );
		saveProps( );
	}	

	public String getRemoteTenPath( ) {
		remotetenpath = prefs.getProperty( "RemoteTenPath", remotetenpath );
		return remotetenpath;
	}

	public void setRemoteTenPath( String value ) {
		remotetenpath = value;
		prefs.put( "RemoteTenPath", remotetenpath );
		saveProps( );
	}	
	
	public int getTop( ) {
		// Throws NumberFormatException if the stored Top text is not an integer, for example after
		// a hand edit of the file.
		_top = new Integer( prefs.getProperty( "Top", _top.toString( ) ) );
		return _top;
	}

	public int getHeight( ) {
		_height = new Integer( prefs.getProperty( "Height", _height.toString( ) ) );
		return _height;
	}

	public int getWidth( ) {
		_width = new Integer( prefs.getProperty( "Width", _width.toString( ) ) );
		return _width;
	}

	public void setTop( int value ) {
		_top = value;
		prefs.put( "Top", _top.toString( ) );
		saveProps( );
	}

	public void setHeight( int value ) {
		_height = value;
		prefs.put( "Height", _height.toString( ) );
		saveProps( );
	}

	public void setWidth( int value ) {
		_width = value;
		prefs.put( "Width", _width.toString( ) );
		saveProps( );
	}

	public int getLeft( ) {
		_left = new Integer( prefs.getProperty( "Left", _left.toString( ) ) );
		return _left;
	}

	public void setLeft( int value ) {
		_left = value;
		prefs.put( "Left", _left.toString( ) );
		saveProps( );
	}
}
