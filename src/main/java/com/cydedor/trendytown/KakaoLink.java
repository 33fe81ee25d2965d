package com.cydedor.trendytown;

/**
 * The KakaoLink handle that AndroidHSPManager keeps. The KakaoLink calls are empty, so nothing
 * creates one.
 */
public class KakaoLink {
}
