package com.torvilia.xretail.sdk.event;

/**
 * Posted when the user logged in or out. The app posts its subclass
 * com.valsaro.minebex.account.AccountEvent; EventBus hands it to listeners of this type too.
 */
public class AccountEvent {
}
