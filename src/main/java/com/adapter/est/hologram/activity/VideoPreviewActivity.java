/*
 * The intent extras choose the mode. A videoPath extra brings a thumbnail, a play button and an
 * ffmpeg pass that adds overlays; otherwise the screenshot extra is shown as a PNG and play is
 * hidden. onCreate sets mediaPath and mimeType, and save and share read them when tapped; only a
 * successful overlay pass changes mediaPath again. Sharing goes to one app package, falls back to
 * a chooser, then reports the share under the gid extra.
 */
package com.adapter.est.hologram.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.adapter.est.R;
import com.adapter.est.hologram.api.EstHoloApi;
import com.adapter.est.hologram.api.GameUpdateStatusService;
import com.adapter.est.hologram.config.Constants;
import com.adapter.est.hologram.model.Dimension;
import com.adapter.est.hologram.model.GameUpdateStatusRequest;
import com.adapter.est.hologram.model.GameUpdateStatusResponse;
import com.adapter.est.hologram.util.FileUtil;
import com.adapter.est.hologram.util.GalleryUtil;
import com.adapter.est.hologram.util.GoogleAnalyticUtil;
import com.adapter.est.hologram.util.VideoUtil;
import com.adapter.est.hologram.view.VideoSharingView;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.io.File;
import java.io.IOException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the photo or video that Unity recorded, with save, gallery and share. UnityPlayerActivity
 * stays alive beneath it: the finish-cancel broadcast stops its delayed finish after the pause.
 */
public class VideoPreviewActivity extends Activity {

    private String mediaPath;
    private String mimeType;
    private String gid;
    private boolean galleryOpened;
    private ImageView imvPreview;
    private VideoView vdoPreview;
    private VideoSharingView vsvSharing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        sendBroadcast(new Intent(Constants.ACTION_FINISH_CANCEL_PLAYER));
        GoogleAnalyticUtil.fireUserOpen(Constants.GA_PAGE_PREVIEW);

        // getExtras is null when the intent has none, so every launch has to supply gid and one
        // media path.
        Bundle extras = getIntent().getExtras();
        gid = extras.getString("gid");
        imvPreview = (ImageView) findViewById(R.id.imvPreview);
        vdoPreview = (VideoView) findViewById(R.id.vdoPreview);
        View btnPlay = findViewById(R.id.btnPlay);
        // videoPath wins even when a screenshot extra is also present.
        if (extras.containsKey("videoPath")) {
            mediaPath = extras.getString("videoPath");
            mimeType = Constants.MIMETYPE_MP4;
            imvPreview.setImageBitmap(VideoUtil.getVideoThumbnail(mediaPath));
            // Play, save and share read mediaPath only when tapped, so they use the overlaid copy
            // only once onSuccess has replaced the path.
            addOverlays(mediaPath);
            btnPlay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    GoogleAnalyticUtil.fireUserClick(Constants.GA_PLAY_VIDEO);
                    imvPreview.setVisibility(View.GONE);
                    vdoPreview.setVisibility(View.VISIBLE);
                    vdoPreview.setVideoPath(mediaPath);
                    vdoPreview.start();
                }
            });
        } else {
            mediaPath = extras.getString("screenshot");
            mimeType = Constants.MIMETYPE_PNG;
            // decodeFile returns null for a file it cannot read, and the preview is then left
            // empty.
            imvPreview.setImageBitmap(BitmapFactory.decodeFile(mediaPath));
            btnPlay.setVisibility(View.GONE);
        }

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hands the existing file to GalleryUtil under its last path segment; for example
                // /x/rec_est.mp4 gives rec_est.mp4.
                GalleryUtil.broadcastToGallery(VideoPreviewActivity.this, mediaPath, new File(mediaPath).getName(), mimeType);
            }
        });
        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GoogleAnalyticUtil.fireUserClick(Constants.GA_OPEN_GALLERY);
                // onResume reads this flag to log the return from the gallery once.
                galleryOpened = true;
                GalleryUtil.showGallery(VideoPreviewActivity.this);
            }
        });
        findViewById(R.id.btnClosePreview).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        vsvSharing = (VideoSharingView) findViewById(R.id.vsvSharing);
        vsvSharing.setCallback(new VideoSharingView.VideoSharingCallback() {
            // Facebook uses request code 0 and marks fbShare; Twitter uses REQ_TWITTER and marks
            // twShare.
            public void onShareFacebook() {
                share("com.facebook.katana", 0, true);
            }

            public void onShareTwitter() {
                share("com.twitter.android", Constants.REQ_TWITTER, false);
            }
        });
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GoogleAnalyticUtil.fireUserClick(Constants.GA_CLICK_SHARE);
                GoogleAnalyticUtil.fireUserOpen(Constants.GA_PAGE_SHARE);
                vsvSharing.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Puts the campaign image and the logo on the recording; on failure the recording stays as it is. */
    private void addOverlays(String videoPath) {
        // Both images are copied from the APK assets into the cache directory first, because
        // ffmpeg needs real file paths.
        String watermark = new File(getCacheDir(), Constants.WATERMARK_FILENAME).getPath();
        String logo = new File(getCacheDir(), Constants.EST_LOGO_FILENAME).getPath();
        FileUtil.copyFileFromAsset(this, Constants.WATERMARK_FILENAME, watermark);
        FileUtil.copyFileFromAsset(this, Constants.EST_LOGO_FILENAME, logo);
        Dimension size = VideoUtil.getVideoSize(videoPath);
        FFmpeg ffmpeg;
        try {
            ffmpeg = VideoUtil.initFFmpeg(this);
        } catch (UnsatisfiedLinkError e) {
            // no ffmpeg for this processor: the recording stays as it is
            Log.d("POND2", ">>pond<<ffmpeg unavailable, keeping " + mediaPath);
            return;
        }
        // The pass also stops when the video size is unknown, because addOverlays is given the
        // width and height.
        if (size == null || ffmpeg == null) {
            return;
        }
        // Inserts _est before the extension, so clip plus EXT_MPEG4 becomes clip_est plus
        // EXT_MPEG4. String.replace changes every occurrence of that text in the path, not only
        // the last one.
        final String overlaid = videoPath.replace(Constants.EXT_MPEG4, "_est" + Constants.EXT_MPEG4);
        VideoUtil.addOverlays(ffmpeg, videoPath, logo, watermark, overlaid, size.getWidth(), size.getHeight(), true,
                new VideoUtil.AddOverlaysCallback() {
                    public void onSuccess() {
                        mediaPath = overlaid;
                    }

                    public void onFailure() {
                        Log.d("POND2", ">>pond<<overlay failed, keeping " + mediaPath);
                    }
                });
    }

    private void share(String appPackage, int requestCode, final boolean facebook) {
        // The authority is the package name plus .fileprovider and must match the provider
        // declared for the app. If the file lies outside that provider's configured paths,
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(mediaPath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Pinning the package targets that app directly. If the app is missing,
        // ActivityNotFoundException is thrown, and the catch clears the package and shows a
        // chooser instead.
        intent.setPackage(appPackage);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            startActivityForResult(Intent.createChooser(intent, null), requestCode);
        }
        // The status report is sent whichever path ran, even if the user then cancels the share.
        // Exactly one of fbShare and twShare is true.
        GameUpdateStatusRequest request = new GameUpdateStatusRequest();
        request.setGid(gid);
        request.setFbShare(facebook);
        request.setTwShare(!facebook);
        EstHoloApi.postGameUpdateStatus(this, request, new GameUpdateStatusService.GameUpdateStatusCallback() {
            public void onSuccess(GameUpdateStatusResponse data) {
                Log.d("POND2", ">>pond<<api<<update_status<<success");
            }

            public void onFailure(IOException e) {
                Log.d("POND2", ">>pond<<api<<update_status<<error " + e);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first, so the event fires once per gallery visit and not on later resumes.
        if (galleryOpened) {
            galleryOpened = false;
            GoogleAnalyticUtil.fireUserClick(Constants.GA_BACK_FROM_GALLERY);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
