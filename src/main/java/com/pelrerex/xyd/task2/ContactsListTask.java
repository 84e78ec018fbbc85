/*
 * Fetches the contact list for a department. run casts the payload to ContactsListParams.
 * fetchContacts signs the query map, posts it with the token header and fills the inherited
 * success, errorCode, errorMessage and data fields. parseContacts turns the returned savedUserList
 * array into ContactsMsg objects. Every path through fetchContacts ends in
 * callback.onTaskResult(this), so the callback must tolerate both the success and the failure
 * states.
 */
package com.pelrerex.xyd.task2;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.broadcast.MessageCodes;
import com.pelrerex.xyd.exception.AppException;
import com.pelrerex.xyd.net.HttpData;
import com.pelrerex.xyd.net.HttpDataService;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.utils.DesCryptoSigner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsListTask extends TaskResult{


	public ContactsListTask(TaskCallback cb) {
		super(cb);
	}
	
	@Override
	public void run() {
		// The payload must be a ContactsListParams, or the cast throws before fetchContacts runs.
		fetchContacts((ContactsListParams) payload);
	}
	
	/**
	 * Plain holder for the request values, filled in by the caller before the task runs.
	 */
	public static class ContactsListParams{
		public int whichTime;//为1时不上传lastTime
		public long deptId;//部门Id
		public String lastTime;//whichTime为1时不传
	}

	private void fetchContacts(ContactsListParams params){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String seqNo = dateFormat.format(new Date());
		try{
			Map<String, Object> queryParam = new HashMap<String, Object>();
			queryParam.put("whichTime", params.whichTime);
			queryParam.put("deptId", params.deptId);
			// The lastTime key is left out only when whichTime is 1. For whichTime 1 the map holds
			// whichTime and deptId. For whichTime 2 it also holds lastTime, even when lastTime is
			// null.
			if(params.whichTime != 1)
			queryParam.put("lastTime", params.lastTime);
			// The query map is signed with the shared crypto and sign keys. The resulting string
			// becomes the only field, appSign, of the request body.
			String jsonStr = DesCryptoSigner.getInstance(MessageCodes.cryptoKey).signParams(
					queryParam, MessageCodes.signKey);
			Map<String, Object> reqHeadParam = buildParams();
			// The token header comes from the application instance, which is assumed to exist when
			// the task runs.
			reqHeadParam.put("token",  XiaoYiDaApplication.getInstance().getToken());
			JSONObject NoDeptJO = new JSONObject();
			NoDeptJO.put("appSign", jsonStr);
			// String.format("%s", ...) returns the JSON text unchanged, so the body is exactly
			// {"appSign": ...}.
			HttpData httpData = HttpDataService
					.postRequest(
							reqHeadParam,
							String.format("%s", NoDeptJO.toString()),
							"cm/cmUserXyd/findFistAndSecondInfo");
			// Both the response and its byte array must be non-null before the body is parsed.
			// Otherwise the request counts as failed.
			if (httpData != null && httpData.getByteArray() != null) {
				// 接口返回信息
				String respStr = new String(httpData.getByteArray());
				// The bytes are decoded with the platform default charset, and invalid JSON throws
				// JSONException into the catch below.
				JSONObject jo = new JSONObject(respStr);
				// optInt returns 0 when code is missing or not numeric, so such a response falls
				// into the failure branch.
				int resultCode = jo.optInt("code");
				System.out.println("GetContactListTask" + NoDeptJO.toString());
				// Only 99999 counts as success. data is set from the parsed list before success is
				// raised.
				if(resultCode == 99999){
					data = parseContacts(jo.optJSONObject("data"));
					success = true;
				}else{
					success = false;
					// The error code is read from the lowercase errorcode key, which is separate
					// from code. It is 0 when absent.
					errorCode=jo.optInt("errorcode");
					errorMessage=jo.optString("message");
				}
			} else {
				success = false;
				errorCode = 0;
				// The message records the HTTP state, for example "server:null" when no response
				// object came back.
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
			// finally runs on every exit path, including unchecked exceptions, so the callback
			// fires once per run.
			callback.onTaskResult(this);
		}
	}
	
	/**
	 * Builds one ContactsMsg per element of savedUserList. A missing array yields an empty list,
	 * not null.
	 */
	private List<ContactsMsg> parseContacts(JSONObject jo) throws JSONException{
		
	JSONArray ja=jo.optJSONArray("savedUserList");
	List<ContactsMsg> list=new ArrayList<ContactsMsg>();
	if (ja != null) {
				
	for (int i = 0; i < ja.length(); i++) {
			
		ContactsMsg m = new ContactsMsg();
		// getJSONObject throws JSONException if an element is not an object. That exception
		// reaches fetchContacts's catch and marks the task as failed.
		JSONObject jojo = ja.getJSONObject(i);							
		m.setUserNo(jojo.optString("id"));
		// The same id string is stored twice, as text in userNo and parsed to an Integer in id.
		m.setId(Integer.valueOf(jojo.optString("id")));
		m.setName(jojo.optString("name"));
		m.setIconUrl(jojo.optString("iconUrl"));
		// optInt gives 0 when deptId is missing.
		m.setDeptId(jojo.optInt("deptId"));
		m.setPosition(jojo.optString("position"));
		m.setEmail(jojo.optString("email"));
		m.setMobile(jojo.optString("mobile"));
		m.setCompanyId(jojo.optString("companyId"));
		System.out.println("ContactsMsg-------->"+m.toString());
		list.add(m);

	}
	}
	return list;
}
}
