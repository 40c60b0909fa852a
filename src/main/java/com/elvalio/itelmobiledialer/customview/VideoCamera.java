/*
 * Wraps an android.hardware.Camera kept in a static field, so every instance and the static checks
 * share one open camera. Call openCamera first, then setupCamera, setPreviewDisplay, setEncoder
 * and startPreview, and release last. Every method after openCamera dereferences the field
 * directly.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.view.SurfaceHolder;

import java.io.IOException;

public class VideoCamera
{
	static Camera camera;

	public VideoCamera(final Context context)
	{
	}

	public static boolean isCameraOpen()
	{
		return camera != null;
	}

	public static boolean hasCamera(final int id)
	{
		// Ids are zero-based, so with two cameras ids 0 and 1 pass and 2 fails.
		return id < Camera.getNumberOfCameras();
	}

	public boolean openCamera(final int id, final int rotation)
	{
		if (!hasCamera(id))
			return false;
		camera = Camera.open(id);
		camera.setDisplayOrientation(rotation);
		return true;
	}

	public boolean setupCamera(final int width, final int height)
	{
		try
		{
			final Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewSize(width, height);
			camera.setParameters(parameters);
			return true;
		}
		catch (final RuntimeException exception)
		{
			// Camera.setParameters throws RuntimeException for an unsupported preview size, which
			// is reported here as false.
			return false;
		}
	}

	public void setEncoder(final MediaCodec encoder)
	{
		camera.setPreviewCallback((data, unused) ->
		{
			// A timeout of 0 does not wait, so a frame that arrives while no input buffer is free
			// is dropped.
			final int index = encoder.dequeueInputBuffer(0);
			if (index >= 0)
			{
				encoder.getInputBuffer(index).put(data);
				// nanoTime divided by 1000 gives the presentation time in microseconds, the unit
				// MediaCodec expects.
				encoder.queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000, 0);
			}
		});
	}

	public void setPreviewDisplay(final SurfaceHolder holder) throws IOException
	{
		camera.setPreviewDisplay(holder);
	}

	public void startPreview()
	{
		camera.startPreview();
	}

	public void release()
	{
		camera.release();
		// Clearing the field makes isCameraOpen report false afterwards.
		camera = null;
	}
}
