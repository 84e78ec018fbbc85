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
import com.pelrerex.xyd.utils.Md5Util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the account's mobile number. run casts the payload to ModifyMobileParams. modifyMobile
 * hashes the old password together with the old mobile, signs the query and posts it with the
 * token header. On a 99999 code it stores data into MessageCodes.personInfo when data is a
 * PersonInfo. The inherited status fields are set on every path before
 * callback.onTaskResult(this).
 */
public class ModifyMobileTask extends TaskResult{

	public ModifyMobileTask(TaskCallback cb) {
		super(cb);
	}
	
	@Override
	public void run() {
		// The payload must be a ModifyMobileParams, or the cast throws before modifyMobile runs.
		modifyMobile((ModifyMobileParams) payload);
	}
	
	/**
	 * Plain holder for the values filled in by the caller. Only the old mobile, the password, the
	 * new mobile and smsCode are sent.
	 */
	public static class ModifyMobileParams{
		public String oldMobile;
		public String password;//原登录密码
		public String newMobile;
		public String reserved;
		public String smsCode;//短信验证码
	}

	@SuppressLint("SimpleDateFormat")
	private void modifyMobile(ModifyMobileParams params){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String seqNo = dateFormat.format(new Date());
		try{
			Map<String, Object> queryParam = new HashMap<String, Object>();
			queryParam.put("oldMobile", params.oldMobile);
			// The password is hashed twice, the second time salted with the old mobile. For
			// password p and mobile m, the value sent is md5Hex(md5Hex(p) + m), so the server must
			// apply the same scheme.
			queryParam.put("oldPassword", Md5Util.md5Hex(Md5Util.md5Hex(params.password)+params.oldMobile));
			queryParam.put("newMobile", params.newMobile);
			queryParam.put("smsCode", params.smsCode);
			// Signs the four query values into the single appSign string carried in the body.
			String jsonStr = DesCryptoSigner.getInstance(MessageCodes.cryptoKey).signParams(
					queryParam, MessageCodes.signKey);
			// 请求头参数
			Map<String, Object> reqHeadParam = buildParams();
			// Uses the token header, as the other logged-in requests do, so the application
			// instance must exist.
			reqHeadParam.put("token",  XiaoYiDaApplication.getInstance().getToken());
			JSONObject NoDeptJO = new JSONObject();
			NoDeptJO.put("appSign", jsonStr);
			// Logs the signed body under a login tag.
			Log.i("login---->data", NoDeptJO.toString());
			HttpData httpData = HttpDataService
					.postRequest(
							reqHeadParam,
							String.format("%s", NoDeptJO.toString()),
							"cm/cmUserXyd/modifyMobile");
			if (httpData != null && httpData.getByteArray() != null) {
				// 接口返回信息
				String respStr = new String(httpData.getByteArray());
				JSONObject jo = new JSONObject(respStr);
				int resultCode = jo.optInt("code");
				System.out.println("resultCode"+resultCode);
				// 99999 is the only success code, and success is raised before data is examined.
				if(resultCode == 99999){
					success = true;
					// instanceof is false for null, so MessageCodes.personInfo changes only when
					// data already holds a PersonInfo.
					if (data instanceof PersonInfo) {
						MessageCodes.personInfo = (PersonInfo) data;
					}
				}else{
					success = false;
					// The error code comes from errorcode and the text from message, and both
					// default when absent.
					errorCode=jo.optInt("errorcode");
					errorMessage=jo.optString("message");
				}
			} else {
				success = false;
				errorCode = 0;
				// The message becomes "server:" followed by the state code, or null when no
				// response object came back.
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
			// Runs on every exit, so the callback always sees the final success, errorCode and
			// errorMessage.
			callback.onTaskResult(this);
		}
	}
}
