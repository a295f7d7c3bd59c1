// Stand-in for Umeng's UpdateResponse: a newer version, its notes and where to get it.
package com.umeng.update;

public class UpdateResponse {

    public final String version;
    public final String updateLog;
    public final String path;

    public UpdateResponse(String version, String updateLog, String path) {
        this.version = version;
        this.updateLog = updateLog;
        this.path = path;
    }
}
