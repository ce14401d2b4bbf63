package com.ap.astronomy.utils;

import android.support.v4.content.FileProvider;

/**
 * 未重写方法
 */

public class MyFileProvider extends FileProvider {
}
