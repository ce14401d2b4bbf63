// Part of the stand-in for the app's backend: thrown by a handler, it becomes a failure envelope.
package server;

public class ApiError extends RuntimeException {

    public final int code;

    public ApiError(int code, String info) {
        super(info);
        this.code = code;
    }
}
