package com.easemob.chat;

/**
 * Stand-in for the instant-messaging SDK: the content of a message.
 */
public abstract class MessageBody {
}
