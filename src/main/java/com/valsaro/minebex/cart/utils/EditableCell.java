package com.valsaro.minebex.cart.utils;

/**
 * A cart row (or the footer bar) that shows itself differently while the cart is being edited.
 * The presenter keeps each cell's mode across reloads by cell id.
 */
public interface EditableCell {

    EditMode getEditMode();

    void setEditMode(EditMode mode);
}
