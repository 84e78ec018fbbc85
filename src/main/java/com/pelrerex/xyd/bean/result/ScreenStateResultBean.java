/*
 * Response wrapper whose data is a list of ScreenStateInfo entries placed directly under data,
 * with no total field as the paged wrappers have.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.ScreenStateInfo;

import java.util.ArrayList;

public class ScreenStateResultBean extends JsonBean{
   /**
    * The field is declared as a concrete ArrayList, not as a List.
    */
   private ArrayList<ScreenStateInfo> data;

public ArrayList<ScreenStateInfo> getData() {
	return data;
}

public void setData(ArrayList<ScreenStateInfo> data) {
	this.data = data;
}
   
}
