package com.dorbevan.controll.bean;

/**
 * A search history entry: a place (lat != 0) or a keyword only (lat == 0).
 */
public class HistoryBean extends PoiBean {
}
