package com.dralelio.drama.common.event;

/**
 * The user logged in, out, or changed: screens showing user data load it again.
 */
public class UpdateUserInfoEvent {
}
