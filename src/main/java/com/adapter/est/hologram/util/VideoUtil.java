/*
 * Reads frame size and a thumbnail with MediaMetadataRetriever, and burns two image overlays into
 * a video through the FFmpeg wrapper. The retriever methods release the retriever in finally and
 * return null on any failure. initFFmpeg loads the binary that addOverlays runs its command with,
 * and addOverlays passes the outcome to an optional callback.
 */
package com.adapter.est.hologram.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.adapter.est.hologram.model.Dimension;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

public class VideoUtil {
	/**
	 * The size comes from decoding the frame at time 0, not from metadata. If no frame comes back,
	 * the resulting exception is caught and null is returned.
	 */
	public static Dimension getVideoSize(String videoPath) {
		Dimension videoSize = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			Bitmap videoFrame = retriever.getFrameAtTime(0);
			int videoHeight = videoFrame.getHeight();
			int videoWidth = videoFrame.getWidth();
			videoSize = new Dimension(videoWidth, videoHeight);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			release(retriever);
		}
		return videoSize;
	}

	private static void release(MediaMetadataRetriever retriever) {
		try {
			retriever.release();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static Bitmap getVideoThumbnail(String videoPath) {
		Bitmap videoThumb = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			videoThumb = Bitmap.createBitmap(retriever.getFrameAtTime(0));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			release(retriever);
		}
		return videoThumb;
	}

	/**
	 * Loading is asynchronous and its result is only logged. The instance is returned even when
	 * the device is unsupported.
	 */
	public static FFmpeg initFFmpeg(Context context) {
		FFmpeg instance = FFmpeg.getInstance(context);
		try {
			instance.loadBinary(new LoadBinaryResponseHandler() {
				@Override
				public void onStart() {
					Log.d("POND", ">>pond<<ffmpeg_start");
				}

				@Override
				public void onFailure() {
					Log.d("POND", ">>pond<<ffmpeg_failure");
				}

				@Override
				public void onSuccess() {
					Log.d("POND", ">>pond<<ffmpeg_success");
				}

				@Override
				public void onFinish() {
					Log.d("POND", ">>pond<<ffmpeg_finish");
				}
			});
		} catch (FFmpegNotSupportedException e) {
			Log.d("POND", ">>pond<<ffmpeg_error1<<" + e.getMessage());
		}
		return instance;
	}

	public interface AddOverlaysCallback {
		void onSuccess();

		void onFailure();
	}

	public static void addOverlays(FFmpeg ffmpeg, String oldVideoFile, String oldEstLogoFile,
			String oldCampaignMessageFile, String newVideoFile, int width, int height, boolean ultrafast,
			final AddOverlaysCallback callback) {
		// Example: width 1080 and height 2160 give proportion 2.0, so overlay3_y = (2.0 - 1.6) / 2
		// / 2 = 0.1. That is the 216-pixel band above and below a centered 1080x1728 area.
		float proportion = (float) height / (float) width;
		float overlay3_y = 0;
		float videoRatio = 1.6f;
		// keep the overlays inside the centered 1.6 area on taller screens
		if (proportion > videoRatio) {
			overlay3_y = (proportion - videoRatio) / 2.0f / proportion;
		}

		Log.d("POND2", ">>pond<<proportion<< " + proportion + ", " + videoRatio);

		// Input 1 (oldCampaignMessageFile) and input 2 (oldEstLogoFile) are scaled to the given
		// width with their aspect kept. Input 1's top sits 0.6 of its own height, plus the offset,
		// above the bottom edge. Input 2 sits at the top offset.
		String filter = String.format("[1:v]scale=h=-1:w=%d[overlay1]; ", width)
				+ String.format("[2:v]scale=h=-1:w=%d[overlay2]; ", width)
				+ "[0:v][overlay1]overlay=eval=init:x=W*0:y=H-h*0.6-H*" + overlay3_y + " [tmp]; "
				+ "[tmp][overlay2]overlay=eval=init:x=W*0:y=H*" + overlay3_y;

		String[] command;
		// ultrafast adds -preset ultrafast. Both variants encode audio as AAC, and -ss after the
		// inputs drops the first 300 ms of output.
		if (ultrafast) {
			command = new String[] { "-i", oldVideoFile, "-i", oldCampaignMessageFile, "-i", oldEstLogoFile,
					"-filter_complex", filter, "-preset", "ultrafast", "-acodec", "aac", "-ss", "00:00:00.300",
					newVideoFile };
		} else {
			command = new String[] { "-i", oldVideoFile, "-i", oldCampaignMessageFile, "-i", oldEstLogoFile,
					"-filter_complex", filter,
					"-acodec", "aac", "-ss", "00:00:00.300",
					newVideoFile };
		}

		try {
			ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
				@Override
				public void onSuccess(String message) {
					Log.d("POND", ">>pond<<success<<" + message);
					if (callback != null) {
						callback.onSuccess();
					}
				}

				@Override
				public void onFailure(String message) {
					Log.d("POND", ">>pond<<failed<<" + message);
					if (callback != null) {
						callback.onFailure();
					}
				}

				@Override
				public void onStart() {
					Log.d("POND", ">>pond<<start");
				}

				@Override
				public void onProgress(String message) {
					Log.d("POND", ">>pond<<progress<<" + message);
				}

				@Override
				public void onFinish() {
					Log.d("POND", ">>pond<<finish");
				}
			});
		} catch (FFmpegCommandAlreadyRunningException e) {
			e.printStackTrace();
			// When a command is already running, this call fails at once through the callback.
			if (callback != null) {
				callback.onFailure();
			}
		}
	}
}
