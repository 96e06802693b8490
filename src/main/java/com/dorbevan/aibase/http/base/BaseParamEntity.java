package com.dorbevan.aibase.http.base;

import com.dorbevan.aibase.http.http.ParamEntity;

/**
 * Empty base of the parameter objects.
 */
public class BaseParamEntity implements ParamEntity {
}
