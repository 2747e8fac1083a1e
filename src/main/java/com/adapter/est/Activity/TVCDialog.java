/*
 * Full-screen activity that plays one YouTube video whose id comes from ApiHelper, with a close
 * button that finishes it. onCreate sets the layout and starts player initialisation with this
 * activity as the listener. The player library then calls back one of the two listener methods. On
 * an unrecoverable failure it passes the same id to the YouTube app, or to a web browser if no app
 * handles that link.
 */
package com.adapter.est.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.BaseObject.BaseApplication;
import com.adapter.est.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class TVCDialog extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	/**
	 * Request code passed to the library's recovery dialog.
	 */
	private static final int RECOVERY_REQUEST = 1;
	private YouTubePlayerView youTubeView;
	private Context context;
	private ImageView btClose;
	private BaseApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_tvc_dialog);

		btClose = (ImageView)findViewById(R.id.bt_close);
		btClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String youtubeApi = "key_youtube";
		youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		// Initialisation is asynchronous, and the outcome arrives in onInitializationSuccess or
		// onInitializationFailure.
		youTubeView.initialize(youtubeApi, this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// A restored player already holds its video, so loading it again would restart playback
		// from the beginning.
		if (!wasRestored) {
			String videoId = ApiHelper.getInstance().URL_API_YOUTUBE_LINK;
			player.loadVideo(videoId);
		}

	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		// For errors the user can fix, such as a missing or outdated YouTube service, the library
		// supplies a dialog that guides the fix.
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
		} else {

			Uri uri=Uri.parse("vnd.youtube:" + ApiHelper.getInstance().URL_API_YOUTUBE_LINK);
			Intent intent=new Intent(Intent.ACTION_VIEW, uri);
			Uri webUri = Uri.parse("http://www.youtube.com/watch?v=" +ApiHelper.getInstance().URL_API_YOUTUBE_LINK);
			Intent webIntent = new Intent(android.content.Intent.ACTION_VIEW, webUri);
			// Tries the vnd.youtube scheme first; startActivity throws ActivityNotFoundException
			// when no app handles it, and the watch URL then opens in whatever handles http links.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				startActivity(webIntent);
			}
		}
	}
}
