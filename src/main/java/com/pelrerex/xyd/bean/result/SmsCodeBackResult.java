package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;

/**
 * Answer to an SMS or voice code request: code and message only.
 */
public class SmsCodeBackResult extends JsonBean {
}
