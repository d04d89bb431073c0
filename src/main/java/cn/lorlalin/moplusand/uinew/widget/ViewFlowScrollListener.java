/*
 * Adds scroll-position updates and ViewFlow attachment to the ViewFlow callback.
 */
package cn.lorlalin.moplusand.uinew.widget;

public interface ViewFlowScrollListener extends ViewFlow.ViewFlowCallback {

	public void onViewFlowScrolled(int downX, int downY, int curX, int curY);

	public void setViewFlow(ViewFlow viewFlow);
}
