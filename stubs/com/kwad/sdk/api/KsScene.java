// Stand-in for the Kuaishou content SDK (not served): the position id and promote id of a page.
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;
    private final String promoteId;

    private KsScene(long posId, String promoteId) {
        this.posId = posId;
        this.promoteId = promoteId;
    }

    public long getPosId() {
        return posId;
    }

    public String getPromoteId() {
        return promoteId;
    }

    public static class Builder {
        private final long posId;
        private String promoteId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder promoteId(String promoteId) {
            this.promoteId = promoteId;
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, promoteId);
        }
    }
}
