package com.valsaro.minebex.model;

/**
 * Notification URLs from the remote config.
 */
public class NotifyUrl extends MineBexBaseModel {
}
