/*
 * Single-method callback that may throw; Util catches what it throws.
 */
package com.md.opsm.util;

public interface CustomCallback {
    void callback(Object object) throws Exception;
}
