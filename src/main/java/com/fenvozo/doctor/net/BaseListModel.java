package com.fenvozo.doctor.net;

import java.util.ArrayList;

/**
 * A server answer carrying a list. code 0 means success; otherwise msg says why.
 */
public class BaseListModel<T> {
    public int code;
    public String msg;
    public boolean status;
    public ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }
}
