/*
 * Empty interface with no methods; implementers take on no contract.
 */
package com.tc.pbox.moudel.live.view.v;

public interface CameraInfoView {
}
