/*
 * Provides a static method whose body is empty, so calling it has no effect.
 */
package com.bs.trade.main.helper;

public class NoOpHelper {
    public static void noop() {
        // 空操作
    }
}
