package com.tc.pbox.view.anim;

/**
 * The camera search screen's animation holder; the screen declares one but drives its animation
 * through AnimUtil, so nothing here is called.
 */
public class XHAnim {
}
