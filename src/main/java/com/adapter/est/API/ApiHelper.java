/*
 * Holds app-wide configuration and cached models as statics: Firebase root names, fixed service
 * URLs, and public endpoint strings and flags that start empty or at -1 so other code can assign
 * them. A lazily created shared instance turns JSON stored in shared preferences into model
 * objects with Gson, using a fresh parser on each call. VideoCallModel describes one video entry,
 * and every caller of getListVideoCall shares a single static list of these entries.
 */
package com.adapter.est.API;

import com.adapter.est.BaseObject.SharePreferenceManager;
import com.adapter.est.Model.AssetModel;
import com.adapter.est.Model.SocialModel;
import com.adapter.est.Model.TutorialModel;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiHelper {

    public static final boolean isTest = false;
    static final String ROOT_FIRE_BASE_TEST = "Pony_Dev";
    static final String ROOT_FIRE_BASE_PRODUCTION = "Pony";
    static final String ROOT_FIRE_BASE_SUMMER_2018 = "summer2018";
    static final String ROOT_FIRE_BASE_SUMMER_2018_holo = "summer2018_holo";
    /**
     * The active roots are fixed here at compile time: ROOT_FIRE_BASE and ROOT_FIRE_BASE_HOLO both
     * point at the summer 2018 roots rather than the test or production names.
     */
    public static final String ROOT_FIRE_BASE = ROOT_FIRE_BASE_SUMMER_2018;
    public static final String ROOT_FIRE_BASE_HOLO = ROOT_FIRE_BASE_SUMMER_2018_holo;


    public static final String URL = "https://www.beverage-promo.example/";
    static final String urlTest = "https://www.beverage-promo.example/";
    static final String SERVICE_PROMPT_PLUS = "promotionPony/api/mobile";
    public static final String SERVICE = "promotionPony/api/mobile";
    /**
     * This full address is a literal, so changing URL or SERVICE does not change it.
     */
    public static final String URL_GET_DATA_INFO = "https://www.beverage-promo.example//promotionPony/api/mobile/getDataInfo.aspx";

    private static ApiHelper ourInstance = null;

    /**
     * The null check and the assignment are not synchronized; the first call creates the instance
     * and each later call returns that same object.
     */
    public static ApiHelper getInstance() {
        if (ourInstance == null) {
            ourInstance = new ApiHelper();
        }
        return ourInstance;
    }


    /**
     * Reads the string saved under key and parses it as an AssetModel; Gson returns null when the
     * stored string is null or empty, and throws on malformed JSON.
     */
    public AssetModel getAssetModel(String key){
        String json = SharePreferenceManager.getData(key);
        Gson gson = new Gson();
        return gson.fromJson(json, AssetModel.class);
    }
    public SocialModel getUnlockModel(){
        String json = SharePreferenceManager.getData("KEY_UNLOCK");
        Gson gson = new Gson();
        return gson.fromJson(json, SocialModel.class);
    }
    public TutorialModel getTutorialModel(){
        String json = SharePreferenceManager.getData("KEY_TUTORIAL");
        Gson gson = new Gson();
        return gson.fromJson(json, TutorialModel.class);
    }
    public ApiHelper() {
    }

    /**
     * Serializable, with string fields defaulting to empty and numbers to zero, so an unset field
     * never reads as null.
     */
    public static class VideoCallModel implements Serializable {
        public String high = "", high_md5 = "";
        public String low = "", low_md5 = "";
        public String snapshot = "", snapshot_md5 = "";
        public double snaptime = 0;
        public double critical_time = 0;
        public int version = 0;
        public int connect_time = 0;
        public double camera_top_percent = 0;
        public double camera_left_percent = 0;
        public double camera_top_ipad_percent = 0;
        public double camera_left_ipad_percent = 0;
        public double offset_percent = 0;

        /**
         * Only the three links and two time values are printed; checksums, version and the
         * percentages are left out.
         */
        public String toString(){
            return "high = "+high+" , "+"low = "+low+" , snapshot = "+snapshot+" , snaptime = "+snaptime+" , critical_time = "+critical_time;
        }

    }

    public static String URL_API_ALERT_DATA = "", URL_API_CHECK_QUOTA = "", URL_API_CHECK_WINNER = "",
            URL_API_HISTORY = "", URL_API_HISTORY_DAILY = "", URL_API_SAVE_SHARE_TO_WALL = "",
            URL_API_SEND_CODE = "", URL_API_STAT = "", URL_API_WINNER_ANNOUNCE = "",
            URL_API_HOW_TO = "", URL_API_PRIZE = "", URL_API_PAGE_RULE = "", URL_API_PAGE_WINNER = "",
            URL_API_SHARE_RESULT_URL = "", URL_API_APPLICATION_STAT_LOG = "",
            URL_API_LOCATION_UPDATE = "", URL_API_YOUTUBE_LINK = "";
    public static String URL_SHARE_TWITTER_TXT = "";
    public static String api_checkAppVersion = "";
    public static String URL_API_CHECK_MOBILE_STATUS = "";
    public static String api_saveImageBase64 = "", api_fileUpload = "";
    public static String api_gameSaveData = "", api_gameStartData = "", api_gameUpdateStatus = "";

    public static int active_prize = -1, active = -1, announce = 0;

    public static ArrayList<VideoCallModel> arLstVideoCall = new ArrayList<VideoCallModel>();
    /**
     * Recreates the list if the public field was set to null, then returns the shared list itself,
     * so additions by any caller are seen by all callers.
     */
    public static ArrayList<VideoCallModel> getListVideoCall() {
        if (arLstVideoCall == null)
            arLstVideoCall = new ArrayList<>();//lazy loading
        return arLstVideoCall;
    }

}
