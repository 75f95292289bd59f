package com.fenvozo.doctor.net;

/**
 * A server answer carrying one object. code 0 means success; otherwise msg says why.
 */
public class BaseObjectModel<T> {
    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }
}
