/*
 * Loads the current user's attendance reminder settings. run ignores the payload and calls
 * showAttendance, which posts an empty JSON body with the token header. On a 99999 code,
 * parseAttendance maps the response's data object into an AttendanceMsg, stored as the inherited
 * data. Every outcome ends in callback.onTaskResult(this).
 */
package com.pelrerex.xyd.task2;

import android.annotation.SuppressLint;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.AttendanceMsg;
import com.pelrerex.xyd.broadcast.MessageCodes;
import com.pelrerex.xyd.exception.AppException;
import com.pelrerex.xyd.net.HttpData;
import com.pelrerex.xyd.net.HttpDataService;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.utils.DesCryptoSigner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowAttendanceTask extends TaskResult{


	public ShowAttendanceTask(TaskCallback cb) {
		super(cb);
	}
	
	@Override
	public void run() {
		// This task takes no parameters, so the payload is never read.
		showAttendance();
	}
	

	@SuppressLint("SimpleDateFormat")
	private void showAttendance(){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String seqNo = dateFormat.format(new Date());
		try{
			// Signs an empty map. The sign call can still throw, which would send the task into
			// the catch blocks.
			HashMap<String, Object> queryParam = new HashMap();
			String jsonStr = DesCryptoSigner.getInstance(MessageCodes.cryptoKey).signParams(
					queryParam, MessageCodes.signKey);
			// 请求头参数
			Map<String, Object> reqHeadParam = buildParams();
			// Needs a logged-in application instance to supply the token.
			reqHeadParam.put("token",  XiaoYiDaApplication.getInstance().getToken());
			// 请求体为空JSON对象
			JSONObject NoDeptJO = new JSONObject();
			HttpData httpData = HttpDataService
					.postRequest(
							reqHeadParam,
							String.format("%s", NoDeptJO.toString()),
							"cm/cmWorkAttendance/showAttendance");
			if (httpData != null && httpData.getByteArray() != null) {
				// 接口返回信息
				String respStr = new String(httpData.getByteArray());
				JSONObject jo = new JSONObject(respStr);
				int resultCode = jo.optInt("code");
				System.out.println("resultCode"+resultCode);
				// data is assigned before success is raised, so a JSONException thrown while
				// parsing leaves success false.
				if(resultCode == 99999){
					data = parseAttendance(jo.optJSONObject("data"));
					success = true;
				}else{
					success = false;
					errorCode=jo.optInt("errorcode");
					// errorcode and message both fall back to defaults when missing.
					errorMessage=jo.optString("message");
				}
			} else {
				success = false;
				errorCode = 0;
				// For example, the message is "server:null" when postRequest returned null.
				errorMessage = String.format("server:%s", httpData != null ? httpData.getStateCode() : null);
			}
		} catch (ClientProtocolException e) {
			success = false;
			errorCode = 0;
			e.printStackTrace();
		} catch (IOException e) {
			success = false;
			errorCode = 0;
			e.printStackTrace();
		} catch (AppException e) {
			success = false;
			errorCode = 0;
			e.printStackTrace();
		} catch (JSONException e) {
			success = false;
			errorCode = 0;
			e.printStackTrace();
		} finally {
			// Runs on every exit, so exactly one callback is made per run.
			callback.onTaskResult(this);
		}
	}
	
	/**
	 * Reads the same seven keys that SetWorkAttendanceTask sends. optString yields an empty string
	 * for any key that is missing.
	 */
	private AttendanceMsg parseAttendance(JSONObject jo){
		
		AttendanceMsg m=new AttendanceMsg();
		m.setWorkDays(jo.optString("workDays"));
		m.setIsRing(jo.optString("isRing"));
		m.setIsVibration(jo.optString("isVibration"));
		m.setIsInRemind(jo.optString("isInRemind"));
		m.setInRemindTime(jo.optString("inRemindTime"));
		m.setIsOutRemind(jo.optString("isOutRemind"));
		m.setOutRemindTime(jo.optString("outRemindTime"));
		return m;
	}
}
