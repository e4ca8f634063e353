package com.valsaro.minebex.model;

/**
 * Posted when the home screen switched to another tab.
 */
public class HomeActivityChangeTab {
}
