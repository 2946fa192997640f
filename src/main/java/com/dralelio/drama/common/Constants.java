package com.dralelio.drama.common;

import java.util.UUID;

/**
 * Values shared across the app for one run.
 */
public class Constants {
    /**
     * Sent with every home request of this run, so the server keeps one shuffled order while the
     * feed pages.
     */
    public static final String homeRandomParam = UUID.randomUUID().toString().replace("-", "");
}
