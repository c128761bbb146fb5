/*
 * Callback that a capture screen calls for each saved photo, passing the CameraMedia that
 * describes the file.
 */
package com.fennevik.camera.listener;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;

/**
 * A photo taken from the camera preview, saved as an image file.
 */
public interface CaptureListener {
    void takePictures(CameraMedia cameraMedia);
}
