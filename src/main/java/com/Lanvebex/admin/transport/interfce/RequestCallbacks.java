/*
 * Single-method callback through which Web_Json and Web_json_background hand back the reply
 * string.
 */
package com.Lanvebex.admin.transport.interfce;

public interface RequestCallbacks {
    void success(String response);
}
