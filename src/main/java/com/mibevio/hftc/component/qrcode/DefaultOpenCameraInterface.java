/*
 * Opens the default camera through the plain Camera.open call.
 */
package com.mibevio.hftc.component.qrcode;

import android.hardware.Camera;

final class DefaultOpenCameraInterface implements OpenCameraInterface {
  
  @Override
  public Camera open() {
    return Camera.open();
  }

}
