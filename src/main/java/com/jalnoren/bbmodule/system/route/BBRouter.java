/*
 * Routes engine calls to tables by id. route turns the params JSON into a flat text map, wraps it
 * in a BBRouteRequest and hands it to the table registered under tabId, which fills in the code
 * and result. Registration and lookup share the class lock, and each table handles one request at
 * a time under its own lock. An unknown id leaves the request at its defaults, -1 and null.
 */
package com.jalnoren.bbmodule.system.route;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.bbmodule.system.route.routetable.BBRouteTable;

import java.util.HashMap;
import java.util.Map;

/**
 * The entry the engine calls: hands a request to the table registered under its id and returns
 * the request with its result code and result.
 */
public class BBRouter {

    private static final Map<String, BBRouteTable> tables = new HashMap<>();

    public static synchronized void register(BBRouteTable table) {
        // A table registered under an id already in use replaces the earlier one.
        tables.put(table.getTabId(), table);
    }

    /**
     * @param params a JSON object; each value is passed on as text (objects and arrays as JSON)
     */
    public static BBRouteRequest route(String tabId, String action, String params, String platform) {
        Map<String, String> map = new HashMap<>();
        if (params != null && !params.trim().isEmpty()) {
            JsonObject json = JsonParser.parseString(params).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                JsonElement v = e.getValue();
                // Example: {"key":"best","n":42,"o":{"a":1},"z":null} maps key to best, n to "42",
                // o to the text {"a":1} and z to null. Text that is not a JSON object throws from
                // getAsJsonObject.
                map.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        BBRouteRequest request = new BBRouteRequest(action, map, platform);
        BBRouteTable table;
        synchronized (BBRouter.class) {
            table = tables.get(tabId);
        }
        if (table != null) {
            // Locking the table, not the router, lets different tables handle requests at the same
            // time while each table still runs one request at once.
            synchronized (table) {
                table.handleRoute(request);
            }
        }
        return request;
    }
}
