/*
 * Inherits all behaviour of the support-library FileProvider unchanged.
 */
package com.tellabex.common.baseclass;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
