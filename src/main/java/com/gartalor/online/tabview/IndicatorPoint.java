/*
 * Holds one mutable point record: a color value, an x/y position (x starts at 0) and a width,
 * exposed through plain getters and setters that apply no checks.
 */
package com.gartalor.online.tabview;

/**
 * 移动点
 */
public class IndicatorPoint {
	/** 填充颜色 */
	private int colorRes;
	private float x = 0.0f;
	private float y;
	private int width;

	public int getColor() {
		return colorRes;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
	
	public int getWidth() {
		return width;
	}

	public void setColor(int color) {
		this.colorRes = color;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
}
