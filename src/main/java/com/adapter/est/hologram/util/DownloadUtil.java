package com.adapter.est.hologram.util;

/**
 * Holds no members.
 */
public class DownloadUtil {
}
