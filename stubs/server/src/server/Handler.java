// Part of the stand-in for the app's backend: one route, from the request's JSON body to a reply.
package server;

import java.util.Map;

public interface Handler {

    Reply handle(Map<String, Object> body);
}
