/*
 * Static flags and lists shared across the app; the flags start false, two lists start null and
 * the other two start empty.
 */
package com.evlavan.ackley.airplanephotoframes;

import java.util.ArrayList;

public class James_Ackley_Frame_Icon_Utils
{
    public static ArrayList<String> packArr=null;
    public static boolean load=false;
    public static boolean packageisLoad=false;
    public static ArrayList<String>namearr=null;
    public static ArrayList<String>data=new ArrayList<>();
    public static ArrayList<String>description=new ArrayList<>();
}
