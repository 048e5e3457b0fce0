package com.qualadex.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The API path of an asset class, read at run time by the sync and network code. {@code params}
 * is a query string of the form "a=b&c=d"; a {@code limit} of 0 sends no limit (the server's page
 * size applies).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Api {
    String path();

    String params() default "";

    int limit() default 0;

    boolean deltas() default true;
}
