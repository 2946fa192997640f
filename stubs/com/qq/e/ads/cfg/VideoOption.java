// Stand-in for the GDT ad SDK's video settings.
package com.qq.e.ads.cfg;

/**
 * The setters ignore their arguments and build returns an empty option, whereas the GDT SDK
 * applies them to video ads.
 */
public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
