/*
 * Patch reply: status code, message and a Data block describing a debug and a release patch file,
 * each with an MD5 value, plus a remark and a version. Callers read the file path and checksum
 * through getters that return only the release pair.
 */
package cn.velnelix.ouyu.network.respentity;

import java.io.Serializable;

public class PatchResp {

    public String code; //200
    public String msg ; //"success"
    public Data   data;

    /**
     * Implements Serializable; the outer PatchResp does not.
     */
    public static class Data implements Serializable {

        private String cdn_debug_file;
        private String debug_file_md5;
        private String cdn_release_file;
        private String release_file_md5;
        public String remark;
        public String patch_version;

        /**
         * Leaves every field null.
         */
        public Data(){}

        public Data(String cdn_debug_file, String debug_file_md5, String cdn_release_file, String release_file_md5, String remark, String patch_version) {
            this.cdn_debug_file = cdn_debug_file;
            this.debug_file_md5 = debug_file_md5;
            this.cdn_release_file = cdn_release_file;
            this.release_file_md5 = release_file_md5;
            this.remark = remark;
            this.patch_version = patch_version;
        }

        /**
         * Returns the release-build path, never the debug one.
         */
        public String getCdnFile(){
            return cdn_release_file;
        }

        public String getFileMd5() {
            return release_file_md5;
        }
    }

}
