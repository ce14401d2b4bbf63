/*
 * Plain data holder for one reply: author nickname, avatar, text and time.
 */
package com.ap.astronomy.entity;

/**
 * 回复
 */
public class ReplayEntity {

    public int id;
    public String nickname;
    public String headimg;
    public String content;
    public String time;
}
