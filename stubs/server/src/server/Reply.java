// Part of the stand-in for the app's backend: the reply envelope {code, info, data}; code 1 is success.
package server;

public class Reply {

    public final int code;
    public final String info;
    public final Object data;

    public Reply(int code, String info, Object data) {
        this.code = code;
        this.info = info;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(1, "success", data);
    }

    public static Reply fail(int code, String info) {
        return new Reply(code, info, null);
    }
}
