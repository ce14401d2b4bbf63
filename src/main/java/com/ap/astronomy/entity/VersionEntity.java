/*
 * Public-field bean with version data: id, version, can, must, type, url, msg, create_time and
 * code. toString renders them all on one line.
 */
package com.ap.astronomy.entity;

public class VersionEntity {

    public int id;
    public String version;
    public int can;
    public int must;
    public int type;
    public String url;
    public String msg;
    public String create_time;

    public int code;

    @Override
    public String toString() {
        // String fields are quoted except create_time. A null string prints as null, for example
        // version='null'.
        return "VersionEntity{" +
                "id=" + id +
                ", version='" + version + '\'' +
                ", can=" + can +
                ", must=" + must +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", msg='" + msg + '\'' +
                ", create_time=" + create_time +
                ", code=" + code +
                '}';
    }
}
