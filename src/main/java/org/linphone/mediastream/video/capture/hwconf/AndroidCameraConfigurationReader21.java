/*
 * Lists the device cameras through the camera2 CameraManager and turns each into an AndroidCamera.
 * Each one holds its position in the id list, whether it faces front, its sensor orientation and
 * its JPEG output sizes. It needs the context from MediastreamerAndroidContext; without one, or
 * when camera access fails, it returns an empty array.
 */
package org.linphone.mediastream.video.capture.hwconf;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.linphone.mediastream.Log;
import org.linphone.mediastream.MediastreamerAndroidContext;

public class AndroidCameraConfigurationReader21 {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static AndroidCameraConfiguration.AndroidCamera[] probeCameras() {
        final Context context = MediastreamerAndroidContext.getContext();
        if (context != null) {
            final CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                final String[] cameraIdList = cm.getCameraIdList();
                final List<AndroidCameraConfiguration.AndroidCamera> cameraList = new ArrayList<>(cameraIdList.length);
                int i;
                CameraCharacteristics camera;
                int frontFacingId = 0;
                // i is the index in cameraIdList, and that index, not the id string, becomes the
                // camera's id; with ids "0" and "2" the cameras get ids 0 and 1.
                for (i = 0; i < cameraIdList.length; i++) {
                    camera = cm.getCameraCharacteristics(cameraIdList[i]);
                    final boolean frontFacing = camera.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT;
                    final int orientation = camera.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    final StreamConfigurationMap map = camera.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    final android.util.Size[] sizes = map.getOutputSizes(ImageFormat.JPEG);
                    final List<AndroidCameraConfiguration.AndroidCamera.Size> sizeList = new ArrayList<>(sizes.length);
                    for (int j = 0; j < sizes.length; j++) {
                        final android.util.Size size = sizes[j];
                        sizeList.add(new AndroidCameraConfiguration.AndroidCamera.Size(size.getWidth(), size.getHeight()));
                    }
                    cameraList.add(new AndroidCameraConfiguration.AndroidCamera(i, frontFacing, sizeList, orientation));
                    // Counts every camera added, whatever its facing, so it ends equal to
                    // cameraList.size() and sizes the returned array.
                    frontFacingId++;
                }
                return cameraList.toArray(new AndroidCameraConfiguration.AndroidCamera[frontFacingId]);
            } catch (CameraAccessException e) {
                Log.e(e);
            }
        }
        return new AndroidCameraConfiguration.AndroidCamera[0];
    }
}
