/*
 * Groups fourteen ArtistModel entries, two sets for each of seven names. Each entry starts with
 * its own instance, so no field starts out null. Because ArtistModel is also Serializable, the
 * whole object can travel in a Bundle or an Intent extra.
 */
package com.adapter.est.Model;

import java.io.Serializable;

public class AssetModel implements Serializable {/*ข้อมูล asset*/
    /**
     * Every field gets a separate instance, so changing one set's path or version never touches
     * another set.
     */
    public ArtistModel bambam_set01 = new ArtistModel();
    public ArtistModel bambam_set02 = new ArtistModel();
    public ArtistModel jackson_set01 = new ArtistModel();
    public ArtistModel jackson_set02 = new ArtistModel();
    public ArtistModel jb_set01 = new ArtistModel();
    public ArtistModel jb_set02 = new ArtistModel();
    public ArtistModel jinyoung_set01 = new ArtistModel();
    public ArtistModel jinyoung_set02 = new ArtistModel();
    public ArtistModel mark_set01 = new ArtistModel();
    public ArtistModel mark_set02 = new ArtistModel();
    public ArtistModel yongjae_set01 = new ArtistModel();
    public ArtistModel yongjae_set02 = new ArtistModel();
    public ArtistModel yugyeom_set01 = new ArtistModel();
    public ArtistModel yugyeom_set02 = new ArtistModel();

    @Override
    public String toString() {
        // Writes two lines per field, version first and then path. Both lines carry only the field
        // name as a label, so order alone tells them apart. For example, bambam_set01 with version
        // 2 and path a/b gives "bambam_set01 = 2" and then "bambam_set01 = a/b", twenty-eight
        // lines in all.
        return
            "bambam_set01 = " + this.bambam_set01.version + "\n" +
            "bambam_set01 = " + this.bambam_set01.path + "\n" +
            "bambam_set02 = " + this.bambam_set02.version + "\n" +
            "bambam_set02 = " + this.bambam_set02.path + "\n" +
            "jackson_set01 = " + this.jackson_set01.version + "\n" +
            "jackson_set01 = " + this.jackson_set01.path + "\n" +
            "jackson_set02 = " + this.jackson_set02.version + "\n" +
            "jackson_set02 = " + this.jackson_set02.path + "\n" +
            "jb_set01 = " + this.jb_set01.version + "\n" +
            "jb_set01 = " + this.jb_set01.path + "\n" +
            "jb_set02 = " + this.jb_set02.version + "\n" +
            "jb_set02 = " + this.jb_set02.path + "\n" +
            "jinyoung_set01 = " + this.jinyoung_set01.version + "\n" +
            "jinyoung_set01 = " + this.jinyoung_set01.path + "\n" +
            "jinyoung_set02 = " + this.jinyoung_set02.version + "\n" +
            "jinyoung_set02 = " + this.jinyoung_set02.path + "\n" +
            "mark_set01 = " + this.mark_set01.version + "\n" +
            "mark_set01 = " + this.mark_set01.path + "\n" +
            "mark_set02 = " + this.mark_set02.version + "\n" +
            "mark_set02 = " + this.mark_set02.path + "\n" +
            "yongjae_set01 = " + this.yongjae_set01.version + "\n" +
            "yongjae_set01 = " + this.yongjae_set01.path + "\n" +
            "yongjae_set02 = " + this.yongjae_set02.version + "\n" +
            "yongjae_set02 = " + this.yongjae_set02.path + "\n" +
            "yugyeom_set01 = " + this.yugyeom_set01.version + "\n" +
            "yugyeom_set01 = " + this.yugyeom_set01.path + "\n" +
            "yugyeom_set02 = " + this.yugyeom_set02.version + "\n" +
            "yugyeom_set02 = " + this.yugyeom_set02.path + "\n";
    }
}
