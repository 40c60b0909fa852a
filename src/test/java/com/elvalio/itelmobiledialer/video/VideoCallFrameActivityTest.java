/*
 * Runs the activity under Robolectric with two fake cameras. It fires the surface callbacks by
 * hand to check that creating the surface opens camera 1 and builds an encoder, and that
 * destroying it releases the camera.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.elvalio.itelmobiledialer.customview.VideoCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFrameActivityTest
{
	@Test
	public void surfaceOpensAndReleasesCamera()
	{
		// Registering two cameras makes id 1 valid, since hasCamera(1) checks 1 < 2.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		final VideoCallFrameActivity activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
		final ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(VideoCallFrameActivity.localSurfaceView).getFakeSurfaceHolder();
		// Takes the first callback registered on the holder, which is the one that onCreate added.
		final EncodingCallback callback = (EncodingCallback) holder.getCallbacks().iterator().next();
		callback.surfaceCreated(holder);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertNotNull(activity.encoder);
		callback.surfaceDestroyed(holder);
		// isCameraOpen reads the static camera field, and release sets that field to null.
		assertFalse(VideoCamera.isCameraOpen());
	}
}
