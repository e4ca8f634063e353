package com.valsaro.minebex.hbhotplugui.model;

/**
 * A button in a cell: its text and the click event JSON it fires.
 */
public class ButtonData extends ActionData {
}
