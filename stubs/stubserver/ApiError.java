package stubserver;

/**
 * Part of the server stand-in (see StubServer): an answer with an error code, in the codes the app
 * handles (cn.dalvotix.hyd.appframe.net.http.StatusCode, corehttp's ErrorCode).
 */
public class ApiError extends Exception {
    /** A required field is missing or wrong (corehttp ErrorCode.BAD_PARAMETER_CODE). */
    public static final int BAD_PARAMETER = 40001;
    /** No such id (StatusCode.NOT_FOUND_CODE); domains may use their own (order 20011, shop 30006). */
    public static final int NOT_FOUND = 43002;
    /** The access token expired or is unknown: the app refreshes it (StatusCode 41000). */
    public static final int INVALID_ACCESS_TOKEN = 41000;
    /** The refresh token is invalid: the app drops the login (StatusCode 41001). */
    public static final int INVALID_REFRESH_TOKEN = 41001;
    /** No member signed in (StatusCode 41002). */
    public static final int NOT_LOGGED = 41002;

    public final int code;
    /** The answer's data along with the code (e.g. the tries left after a wrong password), or null. */
    public Object data;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiError with(Object data) {
        this.data = data;
        return this;
    }
}
