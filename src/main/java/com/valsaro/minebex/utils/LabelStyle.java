package com.valsaro.minebex.utils;

/** The style a LabelsView draws its labels with (the view's default look). */
public class LabelStyle {
}
