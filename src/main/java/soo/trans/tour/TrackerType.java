/*
 * Enumerates three tracker kinds: app, global and ecommerce.
 */
package soo.trans.tour;

public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER
}
