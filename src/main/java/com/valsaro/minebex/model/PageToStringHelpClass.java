package com.valsaro.minebex.model;

/**
 * The ids of the rows shown, grouped by their track data, as sent in list_show.
 */
public class PageToStringHelpClass {
    public String ids;
    public Object track_data;
}
