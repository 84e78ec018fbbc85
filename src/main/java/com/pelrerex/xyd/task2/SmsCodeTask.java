/*
 * Asks the server to send an SMS verification code to a mobile number and returns the captcha
 * value from the reply. run casts the payload to SmsParams. requestSmsCode signs the mobile and
 * type, marks the request with reqType login instead of a session token, and posts the signature
 * to cm/cmCaptcha/sendSms. The callback then receives the task, with the captcha in data when the
 * call succeeds.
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

import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsCodeTask extends TaskResult 
{
	
	public static class SmsParams{
		public String mobile;
		public int type;
	}
	
	
	public SmsCodeTask(TaskCallback callback) {
		super(callback);
	}

	@Override
	public void run() {
		SmsParams smsParams = (SmsParams) payload;

		requestSmsCode(smsParams);
	}
	
	private void requestSmsCode(SmsParams smsParams) 
	{
		Format format = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStr = format.format(new Date());
		try {
			Map<String, Object> paramsSign = new HashMap<String, Object>();
			paramsSign.put("mobile", smsParams.mobile);
			paramsSign.put("type", smsParams.type);
			
			DesCryptoSigner signer = DesCryptoSigner.getInstance(MessageCodes.signKey);
			String signature = signer.signParams(paramsSign, MessageCodes.signSecret);
			Map<String, Object> params = buildParams();
			// No token is added, unlike the department and profile tasks; the login request type
			// is sent instead.
			params.put("reqType", "login");
			JSONObject data = new JSONObject();
			data.put("appSign", signature);
			
			Log.i("getSmsCode---->data", data.toString());
			Log.i("getSmsCode---->data", paramsSign.toString());
			HttpData httpData = HttpDataService.postRequest(params,String.format("%s", data.toString()) , "cm/cmCaptcha/sendSms");
			if(httpData != null && httpData.getByteArray() !=null){
				String jsonStr = new String(httpData.getByteArray());
				JSONObject jsonObject = new JSONObject(jsonStr);
				int code = jsonObject.optInt("code");
				if(code == 99999){
					// success is set before parsing, and the captcha number becomes the task's
					// data.
					success = true;
					this.data = parseCaptcha(jsonObject.optJSONObject("data"));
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
			// Exceptions set errorCode to 0 and leave errorMessage as it was.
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
			// Runs for every outcome reached inside the try, so the caller learns of failures as
			// well as of success.
			callback.onTaskResult(this);
		}
	}

	
	
	private int parseCaptcha(JSONObject jsonObject) throws JSONException {
		// optInt returns 0 when captcha is missing or not numeric, so a result of 0 can mean no
		// usable captcha came back.
		int captcha = jsonObject.optInt("captcha");
		System.out.println("captcha------->"+captcha);
		return captcha;
	}
	
	
}
