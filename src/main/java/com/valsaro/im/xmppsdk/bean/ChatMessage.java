package com.valsaro.im.xmppsdk.bean;

/**
 * A chat message sent over the IM connection (the message channel itself only carries IQs).
 */
public class ChatMessage {
}
