package com.yolanda.nohttp;

/**
 * Stands for NoHttp's RequestMethod (not served here): the HTTP methods a request can use.
 */
public enum RequestMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE
}
