/*
 * Collects the fixed values the hologram feature shares: shared-preference names and keys, server
 * endpoints with the form body type and request fields, folder and file names, action strings,
 * timings, texture sizes, sprite identifiers and analytics labels. BODY_MIMEYPE and the two arrays
 * are built during class initialisation, and every other field is a compile-time constant. The
 * game services read the body type and the access and channel values. The id lookup reads the
 * preference file name, the unique-number key and the telephone folder and file.
 */
package com.adapter.est.hologram.config;

import okhttp3.MediaType;

public class Constants {
    public static final String KEY_PREF_AGREED = "agreed";
    public static final String KEY_PREF_MUTED = "muted";
    public static final String KEY_PREF_TUTORIAL_SHOWN = "tutorial_shown";
    /**
     * Under KEY_SHARED_PREF, this key holds the generated fallback id. Removing it makes the next
     * getId create a new one, unless the telephone file has text.
     */
    public static final String KEY_PREF_UNIQUE_NUMBER = "uniqueNumber";
    public static final String KEY_PREF_RETAINED = "retained";
    public static final String KEY_PREF_PREFIX_SIZE = "size_";
    public static final String FILEUPLOAD_PREFIX = "http://www.campaign-files.example/fileupload/mobileapp/sample/holo/assetbundle/";
    /**
     * BASE_URL already ends in '/', and the endpoint paths below begin with '/', so the joined
     * URLs contain "//". The game services post to the URLs the database names instead
     * (ApiHelper.api_gameStartData, api_gameSaveData and api_gameUpdateStatus).
     */
    public static final String BASE_URL = "https://www.holo-api.example/holo/api/games/";
    /**
     * All three game posts use this body type, and their bodies are key=value pairs joined by '&'.
     */
    public static final MediaType BODY_MIMEYPE = MediaType.parse("application/x-www-form-urlencoded");
    public static final String URL_GAME_START_DATA = BASE_URL + "/gameStartData.aspx";
    public static final String URL_GAME_UPDATE_STATUS = BASE_URL + "/gameUpdateStatus.aspx";
    public static final String URL_GAME_SAVE_DATA = BASE_URL + "/gameSaveData.aspx";
    /**
     * API_ACCESS and API_CHANNEL are the fixed access and channel fields of the start-data body.
     */
    public static final String API_ACCESS = "mobileapp";
    public static final String API_CHANNEL = "android";
    public static final String MIMETYPE_MP4 = "video/mp4";
    public static final String MIMETYPE_PNG = "image/png";
    /**
     * getPhoneNumber reads the folder that FileUtil.getExternalFolder returns for this name,
     * followed by '/' and FILE_TELEPHONE.
     */
    public static final String FOLDER_MEDIA = "est";
    public static final String FOLDER_DATA = "estholo";
    public static final String KEY_SHARED_PREF = "est-hologram";
    public static final String FILE_TELEPHONE = "tel.txt";
    public static final String EXT_PNG = ".png";
    public static final String EXT_MPEG4 = ".mp4";
    public static final String EXT_ZIP = ".zip";
    public static final String WATERMARK_FILENAME = "tem.png";
    public static final String EST_LOGO_FILENAME = "est_top_left_logo.png";
    public static final String ACTION_CLOSE_HOLO_MAIN = "com.adapter.est.hologram.HologramMainActivity.close";
    public static final String ACTION_CLOSE_MENU = "com.adapter.est.hologram.MenuActivity.close";
    public static final String ACTION_CLOSE_MODEL_SELECTION = "com.adapter.est.hologram.ModelSelectionActivity.close";
    public static final String ACTION_CLOSE_UNITY = "com.adapter.est.hologram.UnityPlayerActivity.close";
    public static final String ACTION_REWARD_MAIN = "com.adapter.est.hologram.MainActivity.reward";
    public static final String ACTION_FINISH_CANCEL_PLAYER = "com.adapter.est.hologram.UnityPlayerActivity.finish_cancel";
    public static final int COUNTDOWN_TICK_INTERVAL = 20;
    public static final int MINIMUM_RECORD_DELAY = 400;
    public static final int REQ_TWITTER = 988382757;
    public static final int UNITY_WAIT_DELAY = 2000;
    public static final int FINISH_ACTIVITY_CANCEL_DELAY = 1400;
    /**
     * The .f suffixes make these float divisions, giving about 1.778 for 16/9 and 1.333 for 4/3,
     * whereas int division would give 1 for both.
     */
    public static final float PERFECT_SCREEN_RATIO = 16.f / 9.f;
    public static final float SHORT_SCREEN_RATIO = 4.f / 3.f;
    public static final float FACEBOOK_PORTRAIT_PHOTO_RATIO = 1.6f;

    /**
     * SMALL_TEXTURE_SIZE is half of this value: 4096 against 8192.
     */
    public static final int SUPPORTED_TEXTURE_SIZE = 8192;
    public static final int SMALL_TEXTURE_SIZE = 4096;
    public static final int AGREEMENT_DELAY = 1000;
    /**
     * 10 * 60 * 1000 evaluates to 600,000 at compile time.
     */
    public static final int DOWNLOAD_TIMEOUT = 10 * 60 * 1000;
    public static final String HOLOGRAM_TYPE_GOT7 = "got7";
    public static final String HOLOGRAM_TYPE_VEHICLES = "vehicles";
    /**
     * SPRITES follows this count: its 14 entries form two sets of seven.
     */
    public static final int AR_COUNT_PER_SET = 7;

    /**
     * The first seven entries end in _set01 and the last seven in _set02, and set 02 lists the
     * same seven entries in a different order from set 01.
     */
    public static final String[] SPRITES = new String[] {
            "bambam_set01",
            "jackson_set01",
            "jb_set01",
            "jinyoung_set01",
            "mark_set01",
            "yongjae_set01",
            "yugyeom_set01",
            "bambam_set02",
            "mark_set02",
            "jackson_set02",
            "yugyeom_set02",
            "yongjae_set02",
            "jinyoung_set02",
            "jb_set02"
    };

    // Google Analytics
    public static final String GA_PAGE_BAND = "Got7 page";
    public static final String GA_PAGE_VEHICLE = "car page";
    public static final String GA_PAGE_INTERNET_WARNING = "Internet page";
    public static final String GA_CLICK_RETRY_INTERNET = "but.check_net";
    public static final String GA_CLICK_CLOSE_INTERNET_WARNING = "but.Close_check_net";
    public static final String GA_PAGE_PRIZE = "select prize page";
    public static final String GA_SELECT_LIST_BAND = "but.Got7";
    public static final String GA_SELECT_BAND = "but.select_got7";
    /**
     * Matches SPRITES index for index, including set 02's different order, so entry i here
     * corresponds to SPRITES[i]. Keep both arrays in step when adding or reordering entries.
     */
    public static final String[] GA_SPRITE_CLICKS = {
            "but.bam_ny",
            "but.Jackson_ny",
            "but.JB_ny",
            "but.Jinyong_ny",
            "but.mark_ny",
            "but.Youngjae_ny",
            "but.Yugyeom_ny",
            "but.bam",
            "but.mark",
            "but.Jakckson",
            "but.Yugyeom",
            "but.Youngjae",
            "but.Jinyong",
            "but.JB"
    };
    public static final String GA_PAGE_PREVIEW = "preview page";
    public static final String GA_SELECT_LIST_VEHICLE = "but.Car";
    public static final String GA_SELECT_VEHICLE = "but.select_car";
    public static final String GA_PAGE_RECORD = "Play page";
    public static final String GA_PLAY_VIDEO = "but.Play_review";
    public static final String GA_PAGE_SHARE = "Share page";
    public static final String GA_CLICK_CLOSE_PRIZE = "but.close_select";
    public static final String GA_CLICK_PRIZE_1 = "but.select_1";
    public static final String GA_CLICK_PRIZE_2 = "but.select_2";
    public static final String GA_CLICK_PRIZE_3 = "but.select_3";
    public static final String GA_PAGE_HOLOGRAM_MAIN = "select page";
    public static final String GA_CLICK_CLOSE_MAIN = "but.Close_select_page";
    public static final String GA_PAGE_HOLOGRAM_RULES = "rule page";
    public static final String GA_CLICK_CLOSE_RULES = "but.Close_rule";
    public static final String GA_CLICK_SHARE = "but.share";
    public static final String GA_OPEN_GALLERY = "but.open_Gallery";
    public static final String GA_BACK_FROM_GALLERY = "but.back.share";
    public static final String GA_CLICK_FACEBOOK = "but.FB.share";
    public static final String GA_CLICK_TWITTER = "but.TW.share";
    public static final String GA_CLOSE_SHARING = "but.Close_share";
}
