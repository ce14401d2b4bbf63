// Part of the stand-in for the app's backend: reads request params that arrive as JSON numbers or numeric strings.
package server;

import java.util.Map;

public final class Params {

    private Params() {
    }

    public static int intOf(Map<String, Object> body, String key) {
        Object v = body.get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof String) {
            try {
                return Integer.parseInt(((String) v).trim());
            } catch (NumberFormatException e) {
                // falls through to the error below
            }
        }
        throw new ApiError(0, "参数错误: " + key);
    }

    public static int intOf(Map<String, Object> body, String key, int def) {
        return body.get(key) == null ? def : intOf(body, key);
    }

    public static String strOf(Map<String, Object> body, String key) {
        Object v = body.get(key);
        if (v == null) {
            throw new ApiError(0, "参数错误: " + key);
        }
        if (v instanceof Number && ((Number) v).doubleValue() == Math.rint(((Number) v).doubleValue())) {
            return String.valueOf(((Number) v).longValue());
        }
        return String.valueOf(v);
    }
}
