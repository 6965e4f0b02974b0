/*
 * Holds two mutable static int settings that the whole app reads through the class.
 */
package cn.raldatro.agriculture.config;

/**
 * 常量配置
 * 
 */
public class AppConstants {
	public static int defaultType=1;
	public static int maxItems=300;
}
