// Stand-in for the Umeng push SDK's message: the text of one pushed message.
package com.umeng.message.entity;

public class UMessage {
    public String text;
}
