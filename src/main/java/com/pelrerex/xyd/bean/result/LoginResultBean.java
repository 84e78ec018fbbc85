/*
 * Adds one PersonInfo as data to what JsonBean holds; it is null until setData is called.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.PersonInfo;

/**
 * 登录的结果: the signed-in user with its token.
 */
public class LoginResultBean extends JsonBean {
    private PersonInfo data;

    public PersonInfo getData() {
        return data;
    }

    public void setData(PersonInfo data) {
        this.data = data;
    }
}
