/*
 * Stand-in for AMap's search SDK (com.amap.api.services.core.SuggestionCity): a city where a
 * keyword search would find more. AMap's cloud can't be had, so none is ever suggested.
 */
package com.amap.api.services.core;

public class SuggestionCity {
}
