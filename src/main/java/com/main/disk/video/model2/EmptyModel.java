package com.main.disk.video.model2;

import java.io.Serializable;

/**
 * 视听电影空实体
 * 
 */
public class EmptyModel implements Serializable {}
