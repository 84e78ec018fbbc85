/*
 * Groups permission name constants; the nested class holds the single action string for push
 * messages.
 */
package com.pelrerex.xyd;

/**
 * Permission declarations
 *
 */
public final class Permissions
{
	// JPush dependency
	public final static class JPushPermission
	{
		public final static String messageAction = "com.pelrerex.xyd.permission.JPUSH_MESSAGE";
	}
}
