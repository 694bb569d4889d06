/*
 * Narrows Camera1Enumerator's camera list to at most its first two device names, keeping their
 * order.
 */
package org.webrtc;

public class Camera1EnumeratorClone extends Camera1Enumerator {
    public Camera1EnumeratorClone(boolean captureToTexture) {
        super(captureToTexture);
    }
    @Override
    public String[] getDeviceNames() {
        String[] deviceNames=super.getDeviceNames();
        // Returns null, not an empty array, when the parent reports no cameras; with three names,
        // only the first two are returned.
        if(deviceNames!=null&&deviceNames.length>0){
            int cameraCount = deviceNames.length;
            if(cameraCount == 1){
                return new String[]{deviceNames[0]};
            }else if(cameraCount>1){
                return new String[]{deviceNames[0], deviceNames[1]};
            }
            return null;
        }else
            return null;
    }
}
