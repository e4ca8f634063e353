package com.valsaro.minebex.model;

/**
 * Guidance of the overseas pages, from the remote config.
 */
public class OverseaGuidance extends MineBexBaseModel {
}
