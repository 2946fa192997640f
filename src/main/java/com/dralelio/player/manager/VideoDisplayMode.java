/*
 * Member-less marker annotation retained in class files only, not at runtime.
 */
package com.dralelio.player.manager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface VideoDisplayMode {
}
