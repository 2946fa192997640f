// Stand-in for the Kuaishou content SDK (not served): loads a content page for a scene.
package com.kwad.sdk.api;

public class KsLoadManager {
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }
}
