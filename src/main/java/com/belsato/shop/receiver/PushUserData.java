package com.belsato.shop.receiver;

/**
 * 推送用户数据
 */
public class PushUserData {
}
