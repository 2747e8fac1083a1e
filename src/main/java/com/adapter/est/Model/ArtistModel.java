package com.adapter.est.Model;

import java.io.Serializable;

/**
 * Both fields start as empty strings, so a missing key in parsed data leaves "" rather than
 * null.
 */
public class ArtistModel implements Serializable {/*ข้อมูลในแต่ละ path ของ asset*/
    /**
     * Serializable, so it can travel in an Intent or Bundle inside AssetModel.
     */
    public String path = "";
    public String version = "";
}
