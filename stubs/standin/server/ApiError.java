// Stand-in for the app's backend server (which can't be had): a failed call.
package standin.server;

/**
 * Stand-in for the app's backend: a call that fails. On the pkg/cls API it becomes
 * {"status":{"code":code,"msg":msg}}; on the numbered API {"status":0,"info":msg}.
 */
public class ApiError extends Exception {

    /** The request lacks a parameter or has a wrong one. */
    public static final String BAD_REQUEST = "40000";
    /** No handler for the call. */
    public static final String UNKNOWN_CALL = "40400";
    /** The thing asked for does not exist (or there is none right now). */
    public static final String NOT_FOUND = "40401";
    /** The call needs a logged-in user. */
    public static final String NOT_LOGGED_IN = "40100";
    /** A handler failed. */
    public static final String SERVER_ERROR = "50000";

    public final String code;

    public ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public static ApiError badRequest(String msg) {
        return new ApiError(BAD_REQUEST, msg);
    }

    public static ApiError notFound(String msg) {
        return new ApiError(NOT_FOUND, msg);
    }
}
