package com.valsaro.minebex.host;

/**
 * {@link com.valsaro.minebex.navbar.NavBarHost} under the package name some bridge actions import.
 */
public interface NavBarHost extends com.valsaro.minebex.navbar.NavBarHost {
}
