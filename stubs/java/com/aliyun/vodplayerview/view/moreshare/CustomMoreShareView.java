/*
 * Stand-in for the Aliyun player view module: the share panel of the player; only its values are
 * used.
 */
package com.aliyun.vodplayerview.view.moreshare;

public class CustomMoreShareView {

    public enum ShareValue {
        QQ,
        QQZone,
        Wechat,
        WechatCircle
    }
}
