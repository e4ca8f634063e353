package com.valsaro.minebex.config;

/**
 * Posted on the EventBus when a new app config was fetched and stored.
 */
public class ConfigUpdatedEvent {
}
