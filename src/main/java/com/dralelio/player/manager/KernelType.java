/*
 * Member-less marker annotation, kept in class files only, tagging kernel-choice int parameters.
 */
package com.dralelio.player.manager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface KernelType {
}
