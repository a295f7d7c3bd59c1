/*
 * Abstraction for opening a camera, so the opening strategy can vary.
 */
package com.mibevio.hftc.component.qrcode;

import android.hardware.Camera;

public interface OpenCameraInterface {
  Camera open();
}
