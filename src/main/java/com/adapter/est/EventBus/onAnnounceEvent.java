/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package com.adapter.est.EventBus;

public class onAnnounceEvent {
}
