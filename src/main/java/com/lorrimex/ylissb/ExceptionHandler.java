/*
 * Prints a message and then each stack frame to standard error, one per line.
 */
package com.lorrimex.ylissb;

public class ExceptionHandler {

	public static void printStackTrace( String message, StackTraceElement[] stackTrace ) {
		System.err.println( message );
		for ( StackTraceElement element : stackTrace ) {
			System.err.println( "\tat " + element );
		}
	}

}
