/*
 * Holds one storage flag, false by default, set by the constructor.
 */
package com.adapter.est.EventBus;

public class onRequestPermissionEvent {
    public boolean isAllowStorage = false;

    public onRequestPermissionEvent(boolean isAllow){
        isAllowStorage = isAllow;
    }
}
