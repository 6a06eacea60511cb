/*
 * Stand-in for the Dorrevik SDK's error type (com.dorrevik.error.DorrevikError), which cannot be had:
 * LoginScreen and ShopScreen only read getMessage(). The stand-ins never raise it.
 */
package com.dorrevik.error;

public class DorrevikError extends Exception {
	private static final long serialVersionUID = 1L;
}
