/*
 * Contract that reports a page count and each page's width by index.
 */
package cn.lorlalin.moplusand.uinew.widget;

public interface PageCountProvider {
    public int getCount();
    public int getPageWidth(int whichScreen);
}
