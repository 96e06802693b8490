package com.dorbevan.aibase.http.base;

/**
 * A request sent as a GET, with the entity's fields in the query.
 */
public abstract class BaseGetRequest<T> extends BaseRequest<T> {
}
