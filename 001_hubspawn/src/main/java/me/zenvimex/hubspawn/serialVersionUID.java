/*
 * Subclasses Canvas without adding behavior, only declaring a fixed serialization version
 * identifier.
 */
package me.zenvimex.hubspawn;

import java.awt.Canvas;

public class serialVersionUID extends Canvas {
	/**
	 * An explicit value keeps deserialization checks from using a computed default.
	 */
	private static final long serialVersionUID = 6397882018223461482L;
    
  }
