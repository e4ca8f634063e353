package com.valsaro.minebex.event;

/**
 * Posted when a compensation claim of a shipment was accepted.
 */
public class ReparationSuccessEvent {
}
