package com.valsaro.minebex.trade.term;

/**
 * Installment term chosen in the term list (bb/beidai/installment): value is the number of terms,
 * checked whether paying in installments is chosen at all.
 */
public class TermEvent {
    public int value;
    public boolean checked;

    public TermEvent(int value, boolean checked) {
        this.value = value;
        this.checked = checked;
    }
}
