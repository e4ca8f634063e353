package com.valsaro.minebex.event;

/**
 * Posted when goods were delivered; order lists reload.
 */
public class DeliverSuccessEvent {
}
