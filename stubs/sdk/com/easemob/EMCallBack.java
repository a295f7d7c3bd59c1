// Stand-in for the Easemob IM SDK's EMCallBack: the outcome of a login or an asynchronous send.
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
