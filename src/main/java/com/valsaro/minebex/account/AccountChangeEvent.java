package com.valsaro.minebex.account;

/**
 * Posted when the stored account or user changed.
 */
public class AccountChangeEvent {
}
