package com.valsaro.minebex.frame.model;

import java.util.List;

/**
 * An API answer holding one page of a list.
 */
public interface ListModel<D> {
    List<D> getList();
}
