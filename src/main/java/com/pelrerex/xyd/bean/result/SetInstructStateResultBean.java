package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;

/**
 * Result of an instruction state change: code and message only.
 */
public class SetInstructStateResultBean extends JsonBean {

}
