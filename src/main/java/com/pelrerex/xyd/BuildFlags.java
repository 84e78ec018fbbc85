/*
 * Holds one compile-time flag, which is fixed to true.
 */
package com.pelrerex.xyd;

public final class BuildFlags
{
    public static final boolean enabled = true;
}
