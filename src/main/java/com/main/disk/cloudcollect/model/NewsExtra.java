package com.main.disk.cloudcollect.model;

/**
 * Empty class, held by NewsDetailResponse.
 */
public class NewsExtra {
}
