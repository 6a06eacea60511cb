/*
 * Stand-in for the Dorrevik SDK's dialog error (com.dorrevik.error.DialogError), which cannot be had:
 * LoginScreen only reads getMessage(). The stand-ins never raise it.
 */
package com.dorrevik.error;

public class DialogError extends Exception {
	private static final long serialVersionUID = 1L;
}
