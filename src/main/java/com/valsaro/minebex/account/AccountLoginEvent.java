package com.valsaro.minebex.account;

/**
 * Posted when a login finished.
 */
public class AccountLoginEvent {
}
