package com.player.framework.api;

/**
 * Common base of the middleware API factories (ApiFactoryV2, ApiFactoryV3).
 */
public abstract class BaseApiFactory {
}
