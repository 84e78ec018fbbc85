// Stand-in for AndroidEventBus (org.simple.eventbus, not served by any registry): the thread a
// subscriber method is called on.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main thread: at once when posted there, else through a Handler on the main Looper. */
    MAIN,
    /** On the posting thread. */
    POST,
    /** On a new background thread. */
    ASYNC
}
