/*
 * Holds two strings, empty by default, both replaced by the constructor's arguments.
 */
package com.adapter.est.EventBus;

public class onStatLog {
    public String param3 = "";
    public String param2 = "";

    public onStatLog(String _param2,String _param3){
        param2 = _param2;
        param3 = _param3;
    }
}
