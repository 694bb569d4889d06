// Stand-in for ImageSelector's com.yuyh.library.imgsel.common.Constant: the picker's shared state,
// the config in use and the paths chosen so far.
package com.yuyh.library.imgsel.common;

import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;

public class Constant {

    public static ImgSelConfig config;

    public static ArrayList<String> imageList = new ArrayList<>();
}
