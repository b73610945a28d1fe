// Stand-in for the ad service's banner loader: it loads nothing.
package com;

public class PinkiePie {

    public static void DianePie() {
    }
}
