package com.valsaro.minebex.host;

/**
 * {@link com.valsaro.minebex.navbar.NavBarLeftHost} under the package name some bridge actions
 * import.
 */
public interface NavBarLeftHost extends com.valsaro.minebex.navbar.NavBarLeftHost {
}
