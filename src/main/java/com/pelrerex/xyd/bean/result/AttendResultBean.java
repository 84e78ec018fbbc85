package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;

/**
 * Result of a follow request: code and message only.
 */
public class AttendResultBean extends JsonBean {

}
