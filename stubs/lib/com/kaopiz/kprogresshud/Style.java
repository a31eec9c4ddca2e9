/*
 * Declared top-level here, whereas the library declares Style inside KProgressHUD.
 */
package com.kaopiz.kprogresshud;

/**
 * Stand-in for the KProgressHUD library's Style enum: only the spinning style the app uses.
 */
public enum Style {
    SPIN_INDETERMINATE
}
