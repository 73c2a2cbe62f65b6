package com.melnovik.common.util;

/**
 * MD5摘要（与MD5_2结果相同，密码在各处加密后一致）
 */
public class MD5Util extends MD5_2 {
}
