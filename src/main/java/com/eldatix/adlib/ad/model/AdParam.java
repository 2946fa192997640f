/*
 * Holds the settings for one ad request: context and activity, the target container, identifiers,
 * size and flags. Instances are made only through the nested Builder, whose build copies each
 * builder field into a new AdParam. After that, the public fields and setters still allow changes,
 * and later changes to the builder no longer reach the built object.
 */
package com.eldatix.adlib.ad.model;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.eldatix.adlib.ad.annotation.AdType;

public class AdParam {
    public Activity mActivity;
    /**
     * Annotated with AdType; nothing in this class checks the value it holds.
     */
    @AdType
    public int adType;
    public FrameLayout adContainer;
    public Context mContext;

    public String appId;
    public String adCode;
    public String adCodeId;
    /**
     * Width and height are -1 when the builder never set them, so a consumer sees -1 for an unset
     * size.
     */
    public int width;
    public int height;
    public boolean templateDraw;
    public boolean vertical;
    public boolean preload;

    public Activity getActivity() {
        return mActivity;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdCodeId() {
        return adCodeId;
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public int getAdType() {
        return adType;
    }

    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return mContext;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isTemplateDraw() {
        return templateDraw;
    }

    public boolean isVertical() {
        return vertical;
    }


    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
    }

    public void setAdContainer(FrameLayout adContainer) {
        this.adContainer = adContainer;
    }

    /**
     * Takes the same AdType-annotated int as the field; the value is stored as given.
     */
    public void setAdType(@AdType int adType) {
        this.adType = adType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setTemplateDraw(boolean templateDraw) {
        this.templateDraw = templateDraw;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public void setWidth(int width) {
        this.width = width;
    }


    /**
     * Private, so Builder.build is the only way to create an AdParam. Every builder field is
     * copied; the context, activity and container are kept as the same references, not copies.
     */
    private AdParam(Builder builder) {
        this.mContext = builder.context;
        this.mActivity = builder.activity;

        this.adContainer = builder.adContainer;

        this.adCode = builder.adCode;
        this.adCodeId = builder.adCodeId;
        this.appId = builder.appId;
        this.width = builder.width;
        this.height = builder.height;
        this.templateDraw = builder.templateDraw;
        this.vertical = builder.vertical;
        this.preload = builder.preload;
        this.adType = builder.adType;
    }


    /**
     * Fluent builder: each setter stores its argument and returns this same builder, so calls
     * chain. build can be called again and returns a new AdParam from the current values each
     * time.
     */
    public static class Builder {

        public Activity activity;
        public FrameLayout adContainer;
        public Context context;

        public String appId;
        public String adCode;
        public String adCodeId;
        /**
         * Defaults are -1 for both sizes, templateDraw off, vertical on and preload off; adType
         * stays 0 unless it is set.
         */
        public int width = -1;
        public int height = -1;
        public boolean templateDraw = false;
        public boolean vertical = true;
        public boolean preload = false;
        @AdType
        public int adType;

        /**
         * Example: new Builder().setWidth(300).build() yields width 300, height -1 and vertical
         * true.
         */
        public AdParam build() {
            return new AdParam(this);
        }

        /**
         * Named enablePreload and openTemplateDraw rather than set..., but both store their flag
         * and return the builder like the other setters.
         */
        public Builder enablePreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public Builder openTemplateDraw(boolean templateDraw) {
            this.templateDraw = templateDraw;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAdCode(String adCode) {
            this.adCode = adCode;
            return this;
        }

        public Builder setAdCodeId(String adCodeId) {
            this.adCodeId = adCodeId;
            return this;
        }

        public Builder setAdContainer(FrameLayout adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        public Builder setAdType(@AdType int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setVertical(boolean vertical) {
            this.vertical = vertical;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }
    }
}
