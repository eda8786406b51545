/*
 * Writes a fixed error log entry for a user-request response that came back empty.
 */
package com.evberen.ottsdk.managers.User;

import com.evberen.ottsdk.utils.OttLog;

public abstract class EmptyResponseLogger {
    public static void logEmptyResponse(UserManager.UserCallback callback) {
        OttLog.error("status ","empty response");
    }

}
