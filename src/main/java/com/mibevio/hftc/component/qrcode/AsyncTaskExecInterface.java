/*
 * Runs an AsyncTask with typed arguments through an exchangeable executor.
 */
package com.mibevio.hftc.component.qrcode;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
  <T> void execute(AsyncTask<T, ?, ?> task, T... args);
}
