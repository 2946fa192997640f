package com.dralelio.drama.common;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's annotation processor makes GlideApp from it.
 */
@GlideModule
public final class DramaGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide then looks for no modules in the manifest; only annotated modules apply.
        return false;
    }
}
