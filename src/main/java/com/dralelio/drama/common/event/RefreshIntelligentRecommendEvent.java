package com.dralelio.drama.common.event;

/**
 * Asks the intelligent recommendation page to load its list again.
 */
public class RefreshIntelligentRecommendEvent {
}
