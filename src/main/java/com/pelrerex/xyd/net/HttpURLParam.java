/*
 * Splits a URL string into host, port and path by plain string search, with no validation.
 */
package com.pelrerex.xyd.net;

public class HttpURLParam {
	private String _host;
	private String _port;
	private String _path;
	
	public HttpURLParam(String url) {
		int begin = url.indexOf("://");
		if(begin == -1) {
			begin = 0;
		}
		else {
			begin += 3;
		}
		int end = url.indexOf('/', begin);
		if(end == -1) {
			end = url.length();
		}
		_host = url.substring(begin, end);
		// For example, after the scheme, h:8080/a/b gives host h, port 8080 and path /a/b. Without
		// a colon the port defaults to 80 whatever the scheme, and without a slash the path is
		// "/".
		int i = _host.indexOf(':');
		if(i == -1) {
			_port = "80";
		}
		else {
			_port = _host.substring(i + 1);
			_host = _host.substring(0, i);
		}
		_path = end < url.length() ? url.substring(end) : "/";
	}
	
	public String getHost() {
		return _host;
	}
	
	public String getPort() {
		return _port;
	}
	
	public String getPath() {
		return _path;
	}
	
}
