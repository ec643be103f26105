/*
 * Mutable static state shared across the app. It holds strings that start empty, with Udid filled
 * by TiKu at startup, and a video directory list that outlives every screen.
 */
package com.evvizo.tiku.constant;

import com.evvizo.tiku.model.VideoDirec;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    public static String TOKENS = "";
    public static String Udid = "";
    public static String code = "";
    public static String date = "";
    public static String safe = "";
    public static List<VideoDirec> videoDirecs = new ArrayList<VideoDirec>();
}
