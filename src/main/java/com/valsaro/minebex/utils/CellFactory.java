package com.valsaro.minebex.utils;

/** Another name of {@link BaseCellFactory}. */
public class CellFactory extends BaseCellFactory {
}
