/*
 * Empty base class that bean types such as Users extend.
 */
package com.dorbevan.ipmsg.bean;

public class Entity {
}
