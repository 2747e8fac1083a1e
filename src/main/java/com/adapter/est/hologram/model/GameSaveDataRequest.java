/*
 * Mutable bean describing one saved capture: a gid, a media type, a camera side, a mute flag, a
 * record duration and a clip id, each with a plain getter and setter.
 */
package com.adapter.est.hologram.model;

public class GameSaveDataRequest {
    /**
     * Expected values for camera and mediaType. The setters accept any string and never check
     * against these constants.
     */
    public static final String CAMERA_FRONT = "Front";
    public static final String CAMERA_REAR = "Rear";
    public static final String MEDIA_TYPE_PHOTO = "Photo";
    public static final String MEDIA_TYPE_VIDEO = "VDO";

    private String gid;
    private String mediaType;
    private String camera;
    /**
     * The field is named isMuted, but the accessors are isMuted and setMuted, so bean tools see a
     * property called muted.
     */
    private boolean isMuted;
    private int recordDuration;
    private String clipId;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    public int getRecordDuration() {
        return recordDuration;
    }

    public void setRecordDuration(int recordDuration) {
        this.recordDuration = recordDuration;
    }

    public String getClipId() {
        return clipId;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }
}
