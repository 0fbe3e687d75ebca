/*
 * Empty class; it declares no fields or methods.
 */
package com.game.sdk.domain;

public class ConfigInfo {
}
