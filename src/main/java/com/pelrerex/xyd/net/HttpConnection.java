/*
 * Static helpers that run blocking Apache HttpClient GET and POST requests and turn the replies
 * into HttpData or raw bytes. Each request method adds its headers and builds a fresh
 * DefaultHttpClient with connect and read timeouts. It then executes the request and copies the
 * entity into a byte array through one of three stream readers. Finally it aborts the request in a
 * finally block, so the connection is released after both success and failure. getRequest and
 * postRequest record the status code only when it is not 200, while postRequestCommon records it
 * every time.
 */
package com.pelrerex.xyd.net;

import com.pelrerex.xyd.exception.AppException;
import com.pelrerex.xyd.utils.DesCryptoSigner;
import com.seldenia.logger.Logg;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 业务处理辅助类
 */

public class HttpConnection {
	/**
	 * A 20-second connection timeout placed on parameter sets before the client-level timeouts are
	 * applied.
	 */
	public static final int HTTP_TIMEOUT = 1000 * 20;
	/**
	 * Chunk size for ImageInputStream reads. retrieveInputStream uses its own 1 KB buffer instead.
	 */
	private static final int MAX_BYTE = 10 * 1024; // 每次从流中取出的最大byte
	private final static String TAG = "HttpConnection";
	/**
	 * GET对象请求超时时间 20秒
	 */
	public static final Integer DEFAULT_GET_REQUEST_TIMEOUT = 20 * 1000;
	/**
	 * POST对象连接超时时间 30秒
	 */
	public static final Integer DEFAULT_POST_REQUEST_TIMEOUT = 30 * 1000;
	
	/**
	 * <p>http get 请求</p>
	 * 
	 * @param httpGet
	 * @return HttpData
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws AppException
	 */
	public static HttpData getRequest(HttpGet httpGet) throws
			ClientProtocolException, IOException, AppException {
		HttpData httpdate = new HttpData();
		HttpResponse response;
		try {
			httpGet.addHeader("Content-Type", "application/json; charset=utf-8");
			httpGet.addHeader("Accept", "application/json");
			// The signer encrypts a fixed client tag on every call to build this header value.
			httpGet.addHeader("XYDCTYPE", DesCryptoSigner.getDefaultInstance().encryptText("xydApp"));
			printGetRequestHeader(httpGet);
			// A new client is made per call, so no connection state is shared between requests.
			// CONNECTION_TIMEOUT limits the connect phase and SO_TIMEOUT limits each wait for
			// data, both 20 seconds here.
			DefaultHttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
			httpclient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,	DEFAULT_GET_REQUEST_TIMEOUT);
			httpclient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, DEFAULT_GET_REQUEST_TIMEOUT);//默认为0，指明无超时，可选
			response = httpclient.execute(httpGet);
			printResponseHeader(response,httpdate);
			int responseCode = response.getStatusLine().getStatusCode();
			// Only non-200 codes are stored, so a successful GET reports HttpData's default status
			// of -1.
			if (responseCode != 200) {
				httpdate.setStatusCode(responseCode + "");
			}
			// The body is read whatever the status is, so error bodies come back as data too. The
			// result is null when the entity states a zero length or the read fails.
			byte[] data = retrieveInputStream(response.getEntity());
			
			if (data != null) {
				httpdate.setHttplength(Integer.toString(data.length));
			}
			httpdate.setByteArray(data);
			if (data!=null) {
				// The body is decoded as UTF-8 only for logging; the stored bytes stay as they
				// were.
				Logg.v(TAG, "--------Response Data " + new String(data,"utf-8"));
			}else {
				Logg.v(TAG, "--------Response Data == null");
			}
			
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw e;
		} catch (SocketException e) {
				e.printStackTrace();
				throw e;
		}finally{
			// Runs after both success and failure, releasing the connection and leaving the
			// request object aborted.
			httpGet.abort();
		}
		
		return httpdate;
	}
	
	/**
	 * Get请求的时候，打印请求头
	 * 
	 * @param httpGet
	 */
	public static void printGetRequestHeader( HttpGet httpGet){
		// Logs the URI and every header present so far, so it must run after the headers are added
		// if they are to appear.
		Logg.v("HttpConnetion", "URL="+httpGet.getURI());
		Header[] allHeader =httpGet.getAllHeaders();
		 for(int i=0;i<allHeader.length;i++){
			 Logg.v(TAG, allHeader[i].getName()+" :  "+allHeader[i].getValue());
		 }
	}
	/**
	 * post方式请求的时候，打印请求头
	 * 
	 * @param httpPost
	 */
	public static void printPostRequestHeader( HttpPost httpPost){
		// The POST variant logs after the entity and all headers are set, so the output matches
		// what is sent.
		Logg.v("HttpConnetion", "URL="+httpPost.getURI());
		Header[] allHeader =httpPost.getAllHeaders();
		for(int i=0;i<allHeader.length;i++){
			Logg.v(TAG, allHeader[i].getName()+" :  "+allHeader[i].getValue());
		}
	}
	
	/**
	 * 输出http协议的response中headers中的所有数据,并为数据量，压缩后数据量赋值
	 * 
	 * @param response
	 */
	public static void printResponseHeader(HttpResponse response,HttpData data){
		int index=0;
		Header[] allHeader =response.getAllHeaders();
		String headerkey=null;
		String headervalue=null;
		// Besides logging each header, copies the two custom length headers into data. Names are
		// matched case-sensitively, and a value that fails to parse leaves the field unchanged.
		for(index=0;index<allHeader.length;index++){
			headerkey=allHeader[index].getName();
			headervalue=allHeader[index].getValue();
			Logg.d(TAG, "输出响应报头："+headerkey+" :  "+headervalue);
			if("DCMP-content-length".equals(headerkey)){
				data.set_dcmpContentLength(headervalue);
			}else if("Text-content-length".equals(headerkey)){
				data.set_textContentLength(headervalue);
			}
		}
	}

	/**
	 * 请求二进制数据
	 * 
	 * @param requestMessage2Server
	 * @throws IOException
	 * @throws AppException
	 */

	public static byte[] getImageResource(HttpGet requestMessage2Server) throws IllegalStateException,
			IOException, AppException {
		// The status code is never checked here, so whatever body the server sends back is
		// returned as binary content, under 30-second timeouts.
		try {
			HttpConnectionParams.setConnectionTimeout(new BasicHttpParams(), HTTP_TIMEOUT);
			DefaultHttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
			httpclient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,DEFAULT_POST_REQUEST_TIMEOUT);
			httpclient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, DEFAULT_POST_REQUEST_TIMEOUT);//默认为0，指明无超时，可选
			HttpResponse httpResponse = httpclient.execute(requestMessage2Server);
			HttpEntity entity = httpResponse.getEntity();
			byte[] data = ImageInputStream(entity);
			// Null comes only from a failed stream read; turning it into an IOException means
			// callers never get null back.
			if (data == null) {
				throw new IOException();
			}
			return data;
		} catch (SocketTimeoutException e) {
			throw e;
		}finally{
			requestMessage2Server.abort();
		}
	}

	/**
	 * get 请求时的 输入流 转换成byte 数组
	 * 
	 * @param entity
	 */
	public static byte[] retrieveInputStream(HttpEntity entity) {
		byte[] data = null;
		try {
			InputStream instream;
			
			instream = entity.getContent();
			// getContentLength gives -1 when the length is unknown, as with chunked bodies, so
			// reading still happens then. Only a length of exactly zero skips the read and yields
			// null.
			int length = (int) entity.getContentLength();
			if (length != 0) {
				ByteArrayOutputStream outstream = new ByteArrayOutputStream();
				byte[] tmp = new byte[1024];
				int l;
				while ((l = instream.read(tmp)) != -1) {
					outstream.write(tmp, 0, l);
				}
				data = outstream.toByteArray();
				// The streams are closed only on the success path; on an exception, the caller's
				// abort releases the connection.
				instream.close();
				outstream.close();
			}
			
		} catch (UnsupportedEncodingException e) {
			Logg.e(TAG,"",e);
		} catch (IllegalStateException e) {
			Logg.e(TAG,"",e);
		} catch (IOException e) {
			Logg.e(TAG,"",e);
		}
		return data;
	}

	/**
	 * 输入流转换为gzip解压后的字符串
	 * 
	 * @param entity
	 */
	protected static byte[] gzipInputStream(HttpEntity entity) {
		InputStream instream = null;
		GZIPInputStream zinstream = null;
		InputStreamReader ir = null;
		byte[] data = null;
		try {
			instream = entity.getContent();
			BufferedReader br;
			// Picks decompression from Content-Encoding. If any listed coding is gzip (matched
			// case-insensitively), the raw stream is wrapped in GZIPInputStream; otherwise the
			// bytes are read as they arrive.
			Header header = entity.getContentEncoding();
			if (header != null) {
				HeaderElement[] codecs = header.getElements();
				for (int i = 0; i < codecs.length; i++) {
					if (codecs[i].getName().equalsIgnoreCase("gzip")) {
						zinstream = new GZIPInputStream(instream);
						break;
					}
				}
			}
			if (zinstream != null) {
				// With no charset given, the reader decodes using the platform default.
				ir = new InputStreamReader(zinstream);
			} else {
				ir = new InputStreamReader(instream);
			}

			br = new BufferedReader(ir);

			String line = "";
			StringBuffer sb = new StringBuffer();
			// readLine drops line terminators, so a body of "a", newline, "b" comes back as "ab".
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			br.close();
			ir.close();
			if (zinstream != null) {
				zinstream.close();
			}
			instream.close();
			// The joined text is encoded again with the platform default charset, so the result is
			// a re-encoding and not the original bytes.
			data = sb.toString().getBytes();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * post 请求时 的 输入流 转换成数组
	 * 
	 * @param entity
	 */
	protected static byte[] ImageInputStream(HttpEntity entity) {
		InputStream instream = null;
		ByteArrayOutputStream outStream = null;
		byte[] data = null;
		try {
			instream = entity.getContent();
			outStream = new ByteArrayOutputStream();
			// Reads with no length check, so an empty body yields an empty array. Null results
			// only from an exception.
			byte[] tmp = new byte[MAX_BYTE];
			int l;
			while ((l = instream.read(tmp)) != -1) {
				outStream.write(tmp, 0, l);
			}
			data = outStream.toByteArray();
			outStream.close();
			instream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * <p>
	 * Http post 请求
	 * </p>
	 * 
	 * @param httpPost
	 *            httppost对象
	 * @param requestData
	 *            请求上下文（XML，JSON,二进制等数据）
	 * @param soapAction
	 *            SOAPACTION 请求头的值
	 * @return httpdata(httpdata:responsedata,responsecode(http status code))
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws AppException
	 */
	public static HttpData postRequest(HttpPost httpPost, String requestData,String soapAction) 
			throws ClientProtocolException, IOException, AppException {
		HttpData httpdata = new HttpData();
		HttpResponse response;
		int responseCode=0;
		try {
			 /*设置post请求头*/
			httpPost.addHeader("Content-Type", "application/json; charset=utf-8");
			httpPost.addHeader("Accept", "application/json");
			httpPost.addHeader("XYDCTYPE", DesCryptoSigner.getDefaultInstance().encryptText("xydApp"));
			httpPost.addHeader("Connection", "Keep-Alive");
			httpPost.addHeader("User-Agent", "bgy-android");
			// The value is wrapped in double quotes; for example, Login is sent as "Login".
			httpPost.addHeader("SOAPACTION", String.format("\"%s\"", soapAction));
			
			// The body is encoded as UTF-8 to match the charset declared in Content-Type.
			httpPost.setEntity(new StringEntity(requestData, "UTF-8"));
			printPostRequestHeader(httpPost);
			
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, HTTP_TIMEOUT);
			DefaultHttpClient httpclient = new DefaultHttpClient(params);
			// These client-level values, 30 seconds each, are the ones the request runs with; the
			// earlier HTTP_TIMEOUT setting is replaced on the same parameters.
			httpclient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,DEFAULT_POST_REQUEST_TIMEOUT);
			httpclient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, DEFAULT_POST_REQUEST_TIMEOUT);//默认为0，指明无超时，可选
			response = httpclient.execute(httpPost);
			// A null response is reported as SocketTimeoutException, the same type a real timeout
			// raises.
			if (response == null) {
				throw new SocketTimeoutException();
			} else{
				responseCode = response.getStatusLine().getStatusCode();
				// Only a 200 body is read, through gzipInputStream, and it keeps the default
				// status of -1. For any other code the body is dropped and only the code is kept.
				if (responseCode == 200) {
					byte[] data = gzipInputStream(response.getEntity());
					if (data == null) {
						throw new IOException();
					}
					httpdata.setByteArray(data);
					if (data != null)
						Logg.d("info", new String(data));
				}else{
					httpdata.setStatusCode(responseCode+"");
					Logg.i("info", "Server or Net exception ，http response code==：" + response.getStatusLine().getStatusCode());
				}  
			} 
		} catch (SocketException e) {
			Logg.e(TAG, "", e);
			throw new SocketException();
		} catch (SocketTimeoutException e) {
			Logg.e(TAG, "", e);
			throw new SocketTimeoutException();
		} finally{
			httpPost.abort();
		}
		
		return httpdata;
	}
	
	/**
	 * <p>
	 * 使用post 请求，不经过代理
	 * </p>
	 * 
	 * @param httpPost
	 *            httppost对象
	 * @param requestData
	 *            请求上下文（XML，JSON,二进制等数据）
	 * @return httpdata(httpdata:responsedata,responsecode(http status code))
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws AppException
	 */
	public static HttpData postRequestCommon(HttpPost httpPost, String requestData) throws ClientProtocolException, IOException,
			AppException {
		HttpData httpdata = new HttpData();
		HttpResponse response;
		try {
			int responseCode = 0;
			// The body is built as a UTF-8 byte stream with an explicit length, so it is sent with
			// a Content-Length. No headers are added here, which leaves all of them to the caller.
			BasicHttpEntity httpEntity = new BasicHttpEntity();
			InputStream postInputStream = new ByteArrayInputStream(requestData.getBytes("UTF-8"));
			httpEntity.setContent(postInputStream);
			httpEntity.setContentLength(requestData.getBytes("UTF-8").length);

			httpPost.setEntity(httpEntity);

			// Built with default params, then given 30-second connect and read timeouts.
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, DEFAULT_POST_REQUEST_TIMEOUT);
			httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, DEFAULT_POST_REQUEST_TIMEOUT);

			// POST request to the server
			response = httpClient.execute(httpPost);
			if (response == null) {
				throw new SocketTimeoutException();
			} else{
				responseCode = response.getStatusLine().getStatusCode();
				
			    // The status is stored for every response, so a success reads "200" here, unlike
			    // postRequest.
			    httpdata.setStatusCode(responseCode + "");
			    
				if (responseCode == 200) {
					// The body is read raw, with no gzip handling and no charset conversion.
					byte[] data = ImageInputStream(response.getEntity());
					if (data == null) {
						throw new IOException();
					}
					httpdata.setByteArray(data);
					if (data != null)
						Logg.d("info", new String(data));
				}else{
					Logg.i("info", "Server or Net exception ，http response code==：" + response.getStatusLine().getStatusCode());
				}
			}
		} catch (SocketException e) {
			Logg.e(TAG, "", e);
			throw new SocketException();
		} catch (SocketTimeoutException e) {
			Logg.e(TAG, "", e);
			throw new SocketTimeoutException();
		} finally{
			httpPost.abort();
		}
		
		return httpdata;
	}
}
