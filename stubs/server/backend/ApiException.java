// Stand-in backend (test code): an error answer {"code": code, "message": message}.
package backend;

public class ApiException extends Exception {
	public static final String RELOGIN = "10102";
	public static final String BAD_INPUT = "10001";
	public static final String BAD_SIGN = "10002";
	public static final String BAD_REQUEST = "10003";
	public static final String NOT_FOUND = "10004";
	public static final String BAD_LOGIN = "10005";
	public static final String BAD_CODE = "10006";
	public static final String CONFLICT = "10007";
	public static final String NO_SUCH_URL = "10404";

	public final String code;

	public ApiException(String code, String message) {
		super(message);
		this.code = code;
	}
}
