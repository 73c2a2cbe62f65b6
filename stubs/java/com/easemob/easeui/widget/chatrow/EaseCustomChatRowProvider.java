package com.easemob.easeui.widget.chatrow;

/**
 * Stand-in for the chat kit: what a chat screen would ask for rows of its own kinds of message.
 * The app gives none, so the stand-in asks nothing of it.
 */
public interface EaseCustomChatRowProvider {
}
