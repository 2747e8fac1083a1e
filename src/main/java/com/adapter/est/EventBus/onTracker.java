/*
 * Pairs an int action with a string label, both set at construction.
 */
package com.adapter.est.EventBus;

public class onTracker{


    public int action = 0;
    public String label = "";

    public onTracker(int _action , String _label){
        label = _label;
        action = _action;
    }
}
