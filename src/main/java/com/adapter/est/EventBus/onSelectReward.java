/*
 * Wraps one int, -1 until the constructor stores the given value.
 */
package com.adapter.est.EventBus;

public class onSelectReward {

    int reward = -1;

    public onSelectReward(int _reward){
        reward = _reward;
    }

    public int getReward(){
        return reward;
    }

}
