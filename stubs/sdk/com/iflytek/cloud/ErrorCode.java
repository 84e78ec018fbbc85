// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): result codes.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
