package com.valsaro.minebex.media.select

/**
 * The camera cell of the picker grid was tapped.
 */
class CaptureEvent
