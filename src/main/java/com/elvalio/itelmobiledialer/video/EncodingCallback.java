/*
 * Ties the lifecycle of the local preview surface to the activity's camera and encoder. On
 * creation, it opens and configures a camera if none is open, choosing id 1 when present and
 * otherwise 0. It then builds an encoder, attaches it and the surface to the camera, and starts
 * the preview. Any failure here finishes the activity. On destruction, it releases the camera,
 * then stops and releases the encoder.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.VideoCamera;
import com.elvalio.mobiledialer.fahad_communication.v_fone_3g_79018.R;

final class EncodingCallback implements SurfaceHolder.Callback
{
	final VideoCallFrameActivity activity;

	EncodingCallback(final VideoCallFrameActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void surfaceCreated(final SurfaceHolder holder)
	{
		Log.i("encodingCallback", "surfaceCreated");
		// An existing camera is reused only while it is still open; otherwise a new one replaces
		// the activity's field.
		if (activity.camera == null || !VideoCamera.isCameraOpen())
		{
			activity.camera = new VideoCamera(
					activity.getApplicationContext());
            // Prefer the front camera; without one, use the back camera and hide the switch button
            if (VideoCamera.hasCamera(1))
            {
                VideoCallFrameActivity.cameraId = 1;
            }
            else {

                VideoCallFrameActivity.cameraId = 0;
                activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
            }
			// cameraId and cameraRotation are static, so the choice made above is shared across
			// the activity class.
			if (!activity.camera.openCamera(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraRotation))
			{
				Log.e("Camera", "Failed to open camera");
				activity.finish();
				return;
			}
			if (!activity.camera
					.setupCamera(activity.previewWidth, activity.previewHeight))
			{
				Log.e("Camera", "Failed to access camera");
				activity.finish();
				return;
			}
		}
		// A new encoder is created on every surface creation, even when the camera was reused.
		activity.encoder = activity
				.createEncoder();
		if (activity.encoder == null)
		{
			Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
			Toast.makeText(activity.getApplicationContext(),
					"Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
			activity.finish();
			return;
		}
		Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");
		try
		{
			// Encoder and display are set before startPreview; an exception from any of the three
			// calls finishes the activity.
			activity.camera
					.setEncoder(activity.encoder);
			activity.camera
					.setPreviewDisplay(holder);
			activity.camera.startPreview();
			return;
		}
		catch (final Exception exception)
		{
			exception.printStackTrace();
			activity.finish();
		}
	}

	public final void surfaceChanged(final SurfaceHolder holder,
			final int format, final int width, final int height)
	{
		Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
		// Runs on every format or size change, keeping the local view above other surfaces.
		VideoCallFrameActivity.localSurfaceView
				.setZOrderOnTop(true);
	}

	public final void surfaceDestroyed(final SurfaceHolder holder)
	{
		Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
		try
		{
			// The camera goes before the encoder; an exception skips any remaining steps and ends
			// the activity through finishWithMessage with an empty message.
			if (activity.camera != null)
				activity.camera.release();
			if (activity.encoder != null)
			{
				activity.encoder.stop();
				activity.encoder.release();
			}
		}
		catch (final Exception exception)
		{
			exception.printStackTrace();
			VideoCallFrameActivity.finishWithMessage(activity,
					"");
		}
	}
}
