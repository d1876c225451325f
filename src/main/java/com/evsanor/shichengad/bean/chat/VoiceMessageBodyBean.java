package com.evsanor.shichengad.bean.chat;

/**
 * Voice message body: the file fields it inherits plus the length in seconds.
 */
public class VoiceMessageBodyBean extends FileMessageBodyBean {
    private int seconds;

    public int getSeconds() {
        return seconds;
    }
}
