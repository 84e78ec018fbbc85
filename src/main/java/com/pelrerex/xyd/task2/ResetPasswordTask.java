/*
 * Resets a password using an SMS code. run casts the payload to ResetPasswordParams. resetPassword
 * sends the mobile, a single MD5 of the new password, the SMS code and orgId as a signed appSign
 * body. Unlike the logged-in tasks, it sets a reqType header of "login" and no token. The result
 * is reported only through the inherited status fields and callback.onTaskResult(this). data is
 * never touched.
 */
package com.pelrerex.xyd.task2;

import android.util.Log;

import com.pelrerex.xyd.broadcast.MessageCodes;
import com.pelrerex.xyd.exception.AppException;
import com.pelrerex.xyd.net.HttpData;
import com.pelrerex.xyd.net.HttpDataService;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.utils.DesCryptoSigner;
import com.pelrerex.xyd.utils.Md5Util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordTask extends TaskResult{


	public ResetPasswordTask(TaskCallback cb) {
		super(cb);
	}
	
	@Override
	public void run() {
		// The payload must be a ResetPasswordParams, or the cast throws first.
		resetPassword((ResetPasswordParams) payload);
	}
	
	/**
	 * orgId is a long and is put into the map as a boxed Long.
	 */
	public static class ResetPasswordParams{
		public long orgId;
		public String mobile;
		public String newPassword;
		public String smsCode;
	}

	private void resetPassword(ResetPasswordParams params){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String seqNo = dateFormat.format(new Date());
		try{
			Map<String, Object> queryParam = new HashMap<String, Object>();
			queryParam.put("mobile", params.mobile);
			// Hashed only once with MD5 and without a salt, unlike the double, mobile-salted hash
			// used by ModifyMobileTask.
			queryParam.put("newPassword", Md5Util.md5Hex(params.newPassword));
			queryParam.put("smsCode", params.smsCode);
			queryParam.put("orgId", params.orgId);
			String jsonStr = DesCryptoSigner.getInstance(MessageCodes.cryptoKey).signParams(
					queryParam, MessageCodes.signKey);
			// 请求头参数
			Map<String, Object> reqHeadParam = buildParams();
			// This header stands in place of the token, so the call does not need a logged-in
			// session.
			reqHeadParam.put("reqType",  "login");
			JSONObject NoDeptJO = new JSONObject();
			NoDeptJO.put("appSign", jsonStr);
			// Logs the signed body under a register tag.
			Log.i("register---->data", NoDeptJO.toString());
			HttpData httpData = HttpDataService
					.postRequest(
							reqHeadParam,
							String.format("%s", NoDeptJO.toString()),
							"cm/cmUserXyd/resetPwd");
			if (httpData != null && httpData.getByteArray() != null) {
				// 接口返回信息
				String respStr = new String(httpData.getByteArray());
				JSONObject jo = new JSONObject(respStr);
				int resultCode = jo.optInt("code");
				// Success carries no payload. Callers should check success alone.
				if(resultCode == 99999){
					success = true;
				}else{
					success = false;
					errorCode=jo.optInt("errorcode");
					// The error message text comes from the response. errorCode is 0 when the
					// errorcode key is missing.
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
			// finally guarantees exactly one callback per run, whichever branch or caught
			// exception ended the try.
			callback.onTaskResult(this);
		}
	}
}
