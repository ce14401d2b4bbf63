// Stand-in for youth banner 1.4.x: the indicator gravity constant callers pass to Banner.setIndicatorGravity.
package com.youth.banner;

public class BannerConfig {
    public static final int CENTER = 6;
}
