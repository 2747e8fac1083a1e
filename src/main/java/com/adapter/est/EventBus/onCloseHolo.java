/*
 * Declares no state; an instance signals only by its type.
 */
package com.adapter.est.EventBus;

public class onCloseHolo {
}
