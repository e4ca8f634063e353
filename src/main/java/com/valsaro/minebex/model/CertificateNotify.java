package com.valsaro.minebex.model;

/**
 * Posted when the ID card of an order was saved.
 */
public class CertificateNotify {
    public boolean success;
}
