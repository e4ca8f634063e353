package com.valsaro.minebex.account;

/**
 * Posted when a login finished; the login page closes.
 */
public class LoginEvent {
}
