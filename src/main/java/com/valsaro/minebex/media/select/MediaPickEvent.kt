package com.valsaro.minebex.media.select

/**
 * A cell of the picker grid was tapped: media is the file path; imageIndex is the cell's state
 * (for a video, whether its length is within the allowed range).
 */
class MediaPickEvent(val media: String, val imageIndex: Int)
