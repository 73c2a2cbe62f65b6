// Stand-in for the analytics SDK's send strategies (com.baidu.mobstat); nothing is sent.
package com.baidu.mobstat;

public enum SendStrategyEnum {
    SET_TIME_INTERVAL
}
