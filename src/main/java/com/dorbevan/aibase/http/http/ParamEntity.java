package com.dorbevan.aibase.http.http;

/**
 * Marks the parameter object of a request. Its class carries the {@link URLBuilder.Path} and its
 * public fields become the query parameters.
 */
public interface ParamEntity {
}
