// Stand-in for StateView (com.tqzhang.stateview), not served by any registry here:
// switches a page between its states; the pages here only hold a reference to one.
package com.tqzhang.stateview.core;

public class LoadManager {
}
