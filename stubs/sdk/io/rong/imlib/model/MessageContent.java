/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no package registry serves.
 * Written for this project from the app's calls; it is not the vendor's code.
 */
package io.rong.imlib.model;

/** Base type of everything a message can carry (text, image, location). */
public abstract class MessageContent {
}
