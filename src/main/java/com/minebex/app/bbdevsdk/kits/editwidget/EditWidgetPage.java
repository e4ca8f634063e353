package com.minebex.app.bbdevsdk.kits.editwidget;

/**
 * The widget editing page; its class name keys the page's saved switch.
 */
public final class EditWidgetPage {

    private EditWidgetPage() {
    }
}
