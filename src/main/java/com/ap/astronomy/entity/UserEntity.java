package com.ap.astronomy.entity;

/**
 * 用户; id "0" is the guest.
 */
public class UserEntity {

    public String id;
    public String nickname;
    public String phone;
    public String headimg;
    public String email;
}
