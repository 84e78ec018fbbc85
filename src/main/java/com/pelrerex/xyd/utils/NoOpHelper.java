package com.pelrerex.xyd.utils;

/**
 * None Operation 
 * 
 */
public class NoOpHelper {
	/**
	 * one line doing nothing.
	 */
	public static void noOp() {

	}

}
