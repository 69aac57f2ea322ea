/*
 * Reply whose payload sits under the key Data, as in {"errCode":"0","errMsg":"","Data":{...}}.
 */
package com.gartalor.online.base;

public class BaseModel<T> {
    private T Data;

    public T getData() {
        return Data;
    }
}
