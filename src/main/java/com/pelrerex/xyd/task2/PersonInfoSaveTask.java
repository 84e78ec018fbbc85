/*
 * Sends the user's edited profile to the server and reports the result through the task callback.
 * run casts the payload to PersonInfo. savePersonInfo signs ten profile fields with
 * DesCryptoSigner, attaches the session token and posts the signature to cm/cmUserXyd/update.
 * Success depends only on the response code, and no data is set on this task.
 */
package com.pelrerex.xyd.task2;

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
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**      
 * 个人信息保存任务
 */
public class PersonInfoSaveTask  extends TaskResult {

	public PersonInfoSaveTask(TaskCallback callback) {
		super(callback);
	}

	@Override
	public void run() {
		PersonInfo person = (PersonInfo) payload;
		savePersonInfo(person);
	}
	
	private void savePersonInfo(PersonInfo personInfo){
		Format format = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStr = format.format(new Date());
		try {
			Map<String, Object> paramsMd5 = new HashMap<String, Object>();
			// Keys must match what the server checks the signature against, so "postion" is kept
			// as written. Getters that return null still add an entry, because HashMap accepts
			// null values.
			paramsMd5.put("iconUrl", personInfo.getIconUrl());
			paramsMd5.put("name", personInfo.getName());
			paramsMd5.put("postion", personInfo.getPosition());
			paramsMd5.put("email", personInfo.getEmail());
			paramsMd5.put("workTel", personInfo.getWorkTel());
			paramsMd5.put("nickName", personInfo.getNickName());
			paramsMd5.put("wechat", personInfo.getWechat());
			paramsMd5.put("tencentQq", personInfo.getTencentQq());
			paramsMd5.put("personIntroduce", personInfo.getPersonIntroduce());
			paramsMd5.put("personSpecialty", personInfo.getPersonSpecialty());
			
			DesCryptoSigner signer = DesCryptoSigner.getInstance(MessageCodes.signKey);
			String signature = signer.signParams(paramsMd5, MessageCodes.signSecret);
			Map<String, Object> params = buildParams();
			
			params.put("token", XiaoYiDaApplication.getInstance().getToken());
			JSONObject data = new JSONObject();
			data.put("appSign", signature);
			Log.i("saveCompanyMsg---->params", paramsMd5.toString());
			Log.i("saveCompanyMsg---->data", data.toString());
			HttpData httpData = HttpDataService.postRequest(params,String.format("%s", data.toString()) , "cm/cmUserXyd/update");
			if(httpData != null && httpData.getByteArray() !=null){
				String jsonStr = new String(httpData.getByteArray());
				JSONObject jsonObject = new JSONObject(jsonStr);
				int code = jsonObject.optInt("code");
				System.out.println("code------>"+code);
				// Any code other than 99999 copies errorcode and message from the response, which
				// default to 0 and an empty string when absent.
				if(code == 99999){
					success = true;
				}else{
					success = false;
					errorCode = jsonObject.optInt("errorcode");
					errorMessage = jsonObject.optString("message"); 
				}
			}else{
				// When there is no body, errorCode is 0 and the message is server followed by the
				// HTTP state, or server:null when no HttpData came back.
				success = false;
				errorCode = 0;
				errorMessage = String.format("server:%s", httpData != null ? httpData.getStateCode() : null);
			}
		
		
		} catch (ClientProtocolException e) {
			// Exceptions set errorCode to 0 and keep any earlier errorMessage.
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
		}finally{
			// Notifies the caller for every outcome reached inside the try, including unchecked
			// exceptions, which propagate afterwards.
			callback.onTaskResult(this);
		}
		
	}
}
