package com.valsaro.minebex.hbhotplugui.model;

/**
 * The control model the cells parse their buttons, checkboxes and links into.
 */
public class CtrlData extends Alert {
}
