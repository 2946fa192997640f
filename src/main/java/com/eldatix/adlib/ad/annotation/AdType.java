package com.eldatix.adlib.ad.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//广告类型
@Retention(RetentionPolicy.CLASS)
public @interface AdType {
    /**
     * The values are not contiguous (5 to 8 are unused), so don't treat them as a range. CLASS
     * retention keeps the annotation out of runtime reflection.
     */
    int SPLASH = 1;//开屏
    int INSERT = 2;//插屏
    int AUTO_RENDER_FEED = 3;//信息流【自渲染】
    int BANNER = 4;//Banner
    int REWARD = 9;//激励视频
    int TEMPLATE_FEED = 10;//信息流【模板】
    int FULL_SCREEN = 11;//全屏视频
}
