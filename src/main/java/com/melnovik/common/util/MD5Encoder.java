package com.melnovik.common.util;

/**
 * MD5摘要（与MD5_2结果相同）
 */
public class MD5Encoder extends MD5_2 {
}
