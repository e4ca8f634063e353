package com.valsaro.minebex.order.event;

/**
 * Posted by a list button's countdown when it reaches zero. It is a CountDownFinishedEvent, so
 * the order lists that wait for that event reload.
 */
public class CountDownFinishEvent extends CountDownFinishedEvent {
}
