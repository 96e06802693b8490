package com.dorbevan.aibase.http.base;

/**
 * A request sent as a POST of {@link #getBody()}, with the entity's fields in the query.
 */
public abstract class BasePostRequest<T> extends BaseRequest<T> {
}
