/*
 * Carries the home screen data in one reply: banners, celestial bodies, observatories, orders and
 * information items. Each banner pairs an image src with a url, and each order row holds only what
 * a summary needs: id, target image and name, status text and viewing time.
 */
package com.ap.astronomy.entity;

import java.util.List;

/**
 * 首页 entity
 */
public class HomeEntity {

    public List<BannerBean> banner;
    public List<AsterEntity> celestial_body;
    public List<ObservatoryEntity> observatory;
    public List<OrderBean> order;
    public List<InformationEntity> information;

    public static class BannerBean {

        public String src;
        public String url;
    }

    public static class OrderBean {

        public int id;
        public String target_src;
        public String target_name;
        public String status_name;
        public String view_time;
    }
}
