package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;

/**
 * Answer to a person info save: code and message only.
 */
public class PersonInfoSaveResultBean extends JsonBean {
}
