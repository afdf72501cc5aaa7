/*
 * Holds a code string paired with a value string, set together by the constructor and each
 * replaceable afterwards through its own setter.
 */
package com.brivibex.NSDL.Android.offmarket.model;

public class CommonAdapter {
    private String Code;

    public CommonAdapter(String code, String value) {
        Code = code;
        Value = value;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    private String Value;
}
