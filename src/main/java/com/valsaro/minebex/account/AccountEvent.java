package com.valsaro.minebex.account;

/**
 * Posted when the user logged in or out. It extends the SDK's account event so that the SDK's
 * listeners (the mine tab) hear it as well.
 */
public class AccountEvent extends com.torvilia.xretail.sdk.event.AccountEvent {
}
