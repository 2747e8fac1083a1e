/*
 * Looks up an asset path by size and field name: SIZE_NORMAL or SIZE_SMALL picks which AssetModel
 * ApiHelper returns, and reflection reads the public field called name from it as an ArtistModel.
 */
package com.adapter.est.hologram.config;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.Model.ArtistModel;
import com.adapter.est.Model.AssetModel;

public class ARUrls {

    public static final String SIZE_NORMAL = "android";
    public static final String SIZE_SMALL = "android_small";


    public static String getUrlFromName(String size, String name) {
        String s = null;
        AssetModel assetModel = null;
        if (SIZE_NORMAL.equals(size)) {
            assetModel = ApiHelper.getInstance().getAssetModel("KEY_ASSET_ANDROID");
        } else if (SIZE_SMALL.equals(size)) {
            assetModel = ApiHelper.getInstance().getAssetModel("KEY_ASSET_ANDROID_SMALL");
        } else {
            // Any other size, including null, returns null without a lookup.
            return s;
        }

        try {
            ArtistModel artistModel = (ArtistModel) assetModel.getClass().getField(name).get(assetModel);
            s = artistModel.path;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A missing or inaccessible field prints the stack trace, and the method returns null.
            e.printStackTrace();
        }
        return s;
    }

}
