package com.evvizo.tiku.model;

public class Result {
    /** 200 when the server did what was asked; anything else is a refusal, told in msg. */
    public int code;
    public String msg;
}
