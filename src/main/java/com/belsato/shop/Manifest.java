/*
 * Declares string constants naming the app's custom push-related permissions. The last entry is
 * named shop, and its value sits under a package prefix unlike the other five.
 */
package com.belsato.shop;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.belsato.shop.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.belsato.shop.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.belsato.shop.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.belsato.shop.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.belsato.shop.permission.PUSH_WRITE_PROVIDER";
        public static final String shop = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.qcl.shop";
    }
}
