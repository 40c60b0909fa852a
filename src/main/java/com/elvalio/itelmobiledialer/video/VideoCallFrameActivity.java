/*
 * Shows the video call layout and attaches an EncodingCallback to the local surface's holder, so
 * the camera and encoder work follows the surface's lifecycle. The activity holds the VideoCamera
 * and the MediaCodec that this callback uses, and createEncoder builds that codec from the preview
 * size fields. The surface view is kept in a static field, where tests can read it.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.SurfaceView;

import com.elvalio.itelmobiledialer.customview.VideoCamera;
import com.elvalio.mobiledialer.fahad_communication.v_fone_3g_79018.R;

public class VideoCallFrameActivity extends Activity
{
	static int cameraId;
	static int cameraRotation = 90;
	static SurfaceView localSurfaceView;
	VideoCamera camera;
	MediaCodec encoder;
	/**
	 * Sets the encoder frame size in createEncoder, 320 by 240 by default.
	 */
	int previewWidth = 320;
	int previewHeight = 240;

	protected void onCreate(final Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.video_call);
		localSurfaceView = findViewById(R.id.localSurfaceView);
		localSurfaceView.getHolder().addCallback(new EncodingCallback(this));
	}

	/**
	 * Builds and starts an H.264 encoder at the preview size that takes semi-planar YUV 4:2:0
	 * input at 500 kbit/s and 15 fps. An interval of 1 gives one key frame per second. Any
	 * exception returns null, so callers must check the result.
	 */
	MediaCodec createEncoder()
	{
		try
		{
			final MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
			final MediaFormat format = MediaFormat.createVideoFormat("video/avc", previewWidth, previewHeight);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
			format.setInteger(MediaFormat.KEY_BIT_RATE, 500000);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
			return codec;
		}
		catch (final Exception exception)
		{
			return null;
		}
	}

	static void finishWithMessage(final VideoCallFrameActivity activity, final String message)
	{
		// Only ends the activity. The message is not shown.
		activity.finish();
	}
}
