/*
 * Saves the user's attendance reminder settings. run casts the payload to WorkAttendanceParams.
 * setWorkAttendance copies all seven string fields into the query, signs it and posts it with the
 * token header. On a 99999 code, a non-null data is cast and stored as MessageCodes.personInfo.
 * The status fields are set before callback.onTaskResult(this) in every case.
 */
package com.pelrerex.xyd.task2;

import android.annotation.SuppressLint;
import android.util.Log;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.PersonInfo;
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

public class SetWorkAttendanceTask extends TaskResult{


	public SetWorkAttendanceTask(TaskCallback cb) {
		super(cb);
	}
	
	@Override
	public void run() {
		// The payload must be a WorkAttendanceParams, or the cast throws before any request is
		// made.
		setWorkAttendance((WorkAttendanceParams) payload);
	}
	
	/**
	 * All seven settings are Strings, so flags and times go to the server in whatever text form
	 * the caller supplies.
	 */
	public static class WorkAttendanceParams{
		public String workDays;//考勤日
		public String isRing;//上班、下班是否采用铃声提醒
		public String isVibration;//上班、下班是否采用震动提醒
		public String isInRemind;//是否上班打卡提醒
		public String inRemindTime;;//上班打卡时间
		public String isOutRemind;//是否下班打卡提醒
		public String outRemindTime;//下班打卡时间
	}

	@SuppressLint("SimpleDateFormat")
	private void setWorkAttendance(WorkAttendanceParams params){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String seqNo = dateFormat.format(new Date());
		try{
			// Each field is put into the map even when it is null, since HashMap accepts null
			// values.
			Map<String, Object> queryParam = new HashMap<String, Object>();
			queryParam.put("workDays", params.workDays);
			queryParam.put("isRing", params.isRing);
			queryParam.put("isVibration", params.isVibration);
			queryParam.put("isInRemind", params.isInRemind);
			queryParam.put("inRemindTime", params.inRemindTime);
			queryParam.put("isOutRemind", params.isOutRemind);
			queryParam.put("outRemindTime", params.outRemindTime);
			String jsonStr = DesCryptoSigner.getInstance(MessageCodes.cryptoKey).signParams(
					queryParam, MessageCodes.signKey);
			// 请求头参数
			Map<String, Object> reqHeadParam = buildParams();
			// The token header marks this as a logged-in call and needs the application instance
			// to exist.
			reqHeadParam.put("token",  XiaoYiDaApplication.getInstance().getToken());
			JSONObject NoDeptJO = new JSONObject();
			NoDeptJO.put("appSign", jsonStr);
			// Logs the signed body under a login tag.
			Log.i("login---->data", NoDeptJO.toString());
			HttpData httpData = HttpDataService
					.postRequest(
							reqHeadParam,
							String.format("%s", NoDeptJO.toString()),
							"cm/cmWorkAttendance/setWorkAttendance");
			if (httpData != null && httpData.getByteArray() != null) {
				// 接口返回信息
				String respStr = new String(httpData.getByteArray());
				JSONObject jo = new JSONObject(respStr);
				int resultCode = jo.optInt("code");
				System.out.println("resultCode"+resultCode);
				// Only 99999 is treated as success.
				if(resultCode == 99999){
					success = true;
					// Unlike the instanceof check in ModifyMobileTask, this cast assumes any
					// non-null data is a PersonInfo.
					if (data != null) {
						MessageCodes.personInfo = (PersonInfo) data;
					}
				}else{
					success = false;
					// The error code comes from errorcode, not from the code field checked above.
					errorCode=jo.optInt("errorcode");
					errorMessage=jo.optString("message");
				}
			} else {
				success = false;
				errorCode = 0;
				// The state code is included, or null when there was no response object.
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
			// The callback is made on every exit, so the caller is notified exactly once per run.
			callback.onTaskResult(this);
		}
	}
}
