/*
 * Callback that a skip component invokes when its skip label is tapped.
 */
package com.dralelio.drama.business.welcome.ui.simple_component;

/**
 * 回调
 */
public interface SimpleComponentSkipListener {

    void Skip();
}
