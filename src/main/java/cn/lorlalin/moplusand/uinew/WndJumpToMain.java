/*
 * Opens the main tab page as soon as this activity's creation step runs.
 */
package cn.lorlalin.moplusand.uinew;

public class WndJumpToMain extends WndBaseActivity {

	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		openMainTab();
	}
	
	private void openMainTab(){
		PageNavigator.openPageById("tab");
	}

	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
	}
	
}
