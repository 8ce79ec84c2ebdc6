/*
 * Serves as an RxJava map step that passes a BaseEntity through only when its code is "00". Code
 * "10000" becomes a fixed re-login message, any other code throws with the server's message, and a
 * value that is not a BaseEntity throws a format error.
 */
package com.alnevel.library.net;

import io.reactivex.functions.Function;

import android.text.TextUtils;

import com.alnevel.library.net.entity.BaseEntity;

public class BaseEntityChecker<T> implements Function<T, T> {

    @Override
    public T apply(T t) {
        if (!(t instanceof BaseEntity)) {
            throw new ApiException("格式错误");
        }
        BaseEntity base = (BaseEntity) t;
        String code = base.getCode();
        if (TextUtils.equals(code, "10000")) {
            throw new ApiException("身份验证失败,请重新登录");
        }
        if (!TextUtils.equals(code, "00")) {
            throw new ApiException(base.getMessage());
        }
        return t;
    }
}
