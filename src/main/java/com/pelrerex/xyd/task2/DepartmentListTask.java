/*
 * Fetches a company's departments from the server and hands them to the task callback. run reads
 * the DepartmentParams payload. requestDepartments signs the department id with DesCryptoSigner
 * and posts the signature along with the session token. parseDepartments turns the returned array
 * into DepartmentInfo objects. The outcome stays in the inherited success, errorCode, errorMessage
 * and data fields, which the callback reads when it is invoked from the finally block.
 */
package com.pelrerex.xyd.task2;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.DepartmentInfo;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentListTask  extends TaskResult 
{
	
	public static class DepartmentParams{
		public long departmentId;
		public String label;
		public String description;
	}
	
	
	public DepartmentListTask(TaskCallback callback) {
		super(callback);
	}

	@Override
	public void run() {
		// The cast runs before the try block in requestDepartments, so a payload of another type
		// throws here and the callback is not called.
		DepartmentParams departmentParams = (DepartmentParams) payload;

		requestDepartments(departmentParams);
	}
	
	private void requestDepartments(DepartmentParams departmentParams) 
	{
		Format format = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStr = format.format(new Date());
		try {
			Map<String, Object> paramsMd5 = new HashMap<String, Object>();
			// Only departmentId goes into the signed map; label and description are not used by
			// this task.
			paramsMd5.put("id", departmentParams.departmentId);
			
			DesCryptoSigner signer = DesCryptoSigner.getInstance(MessageCodes.signKey);
			String signature = signer.signParams(paramsMd5, MessageCodes.signSecret);
			Map<String, Object> params = buildParams();
			
			params.put("token", XiaoYiDaApplication.getInstance().getToken());
			JSONObject data = new JSONObject();
			data.put("appSign", signature);
			HttpData httpData = HttpDataService.postRequest(params,String.format("%s", data.toString()) , "cm/cmOrg/findCompOrg");
			if(httpData != null && httpData.getByteArray() !=null){
				String jsonStr = new String(httpData.getByteArray());
				JSONObject jsonObject = new JSONObject(jsonStr);
				System.out.println("GetCompanyListTask"+jsonObject.toString());
				int code = jsonObject.optInt("code");
				if( code == 99999){
					List<DepartmentInfo> list = parseDepartments(jsonObject.optJSONArray("data"));
					// An empty or missing data array counts as failure even with code 99999. For
					// example, {"code":99999,"data":[]} gives success false, and errorCode 0 when
					// errorcode is absent.
					if(list.size() > 0){
						this.data = list;
						success = true;
					}else{
						success = false;
						errorCode = jsonObject.optInt("errorcode");
						errorMessage = jsonObject.optString("message"); 
					}
				}else{
					success = false;
					errorCode = jsonObject.optInt("errorcode");
					errorMessage = jsonObject.optString("message"); 
				}
			}else{
				// When there is no response body, errorCode is 0 and the message carries the HTTP
				// state, for example server:500, or server:null when no HttpData came back.
				success = false;
				errorCode = 0;
				errorMessage = String.format("server:%s", httpData != null ? httpData.getStateCode() : null);
			}
		
		
		} catch (ClientProtocolException e) {
			// Each caught exception sets errorCode to 0 but leaves errorMessage at whatever it
			// held before.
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
			// Reports every outcome reached inside the try, including unchecked exceptions, which
			// still propagate after the callback returns.
			callback.onTaskResult(this);
		}
	}

	
	private List<DepartmentInfo> parseDepartments(JSONArray jsonArray) throws JSONException {
		List<DepartmentInfo> list = new ArrayList<DepartmentInfo>();
		
		if(jsonArray != null){
			for (int i = 0; i < jsonArray.length(); i++) {
				DepartmentInfo info = new DepartmentInfo();
				JSONObject typeObject = jsonArray.getJSONObject(i);
				// getLong throws JSONException when an item has no id, which fails the whole
				// request. The other fields use opt getters and default to 0 or empty, so a
				// missing orgCode becomes "0".
				info.setId(typeObject.getLong("id"));
				info.setOrgCode(typeObject.optInt("orgCode")+"");
				info.setOrgName(typeObject.optString("orgName"));
				info.setEmployeeNumOfOrg(typeObject.optInt("employeeNumOfOrg"));
				info.setParentId(typeObject.optInt("parentId"));
				// The company id comes from the application state, not from the response.
				info.setCompanyId(XiaoYiDaApplication.getInstance().getCompanyId());
				
				System.out.println("DepartmentMsg-------->"+info.toString());
				list.add(info);
			}
		}

		return list;
	}
}
