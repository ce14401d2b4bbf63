// Stand-in for Umeng share: the platform a share went to (the system share sheet is reported as MORE).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    MORE
}
