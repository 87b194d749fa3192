/*
 * Holds one app version entry from the version list: names, sizes, numeric versionCode, an update
 * log, a constraints flag, a download URL and an MD5 string. Accessors keep the fields'
 * underscores and capitals, for example getAPP_id, so renaming a field does not rename its
 * accessor. Fields left unset read as null, 0 or false.
 */
package com.cytarel.cytarel.main.home.model;

public class VersionBean {

    private String APP_id;
    private String APP_Na;
    private String APP_Size;
    private String update_time;
    private String versionName;
    /**
     * An int, so two entries can be compared numerically, while versionName stays free text.
     */
    private int versionCode;
    private String update_log;
    /**
     * Primitive boolean, so a missing value reads as false.
     */
    private boolean constraints;
    private String apk_file_url;
    /**
     * Kept as a string, to be compared with a digest of the downloaded file.
     */
    private String new_md5;
    private String remark;

    public String getAPP_id() {
        return APP_id;
    }

    public void setAPP_id(String APP_id) {
        this.APP_id = APP_id;
    }

    public String getAPP_Na() {
        return APP_Na;
    }

    public void setAPP_Na(String APP_Na) {
        this.APP_Na = APP_Na;
    }

    public String getAPP_Size() {
        return APP_Size;
    }

    public void setAPP_Size(String APP_Size) {
        this.APP_Size = APP_Size;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public void setUpdate_log(String update_log) {
        this.update_log = update_log;
    }

    /**
     * Boolean accessor uses the "is" prefix rather than "get".
     */
    public boolean isConstraints() {
        return constraints;
    }

    public void setConstraints(boolean constraints) {
        this.constraints = constraints;
    }

    public String getApk_file_url() {
        return apk_file_url;
    }

    public void setApk_file_url(String apk_file_url) {
        this.apk_file_url = apk_file_url;
    }

    public String getNew_md5() {
        return new_md5;
    }

    public void setNew_md5(String new_md5) {
        this.new_md5 = new_md5;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
