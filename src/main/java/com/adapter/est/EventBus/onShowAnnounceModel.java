/*
 * Declares no state, so an instance carries nothing beyond its type.
 */
package com.adapter.est.EventBus;

public class onShowAnnounceModel {
}
