/*
 * Has no fields or methods; only its type carries any meaning.
 */
package com.adapter.est.EventBus;

public class onGetDataFromFireBaseCompleteEvent {
}
