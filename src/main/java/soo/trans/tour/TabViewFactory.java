package soo.trans.tour;

import android.view.View;
import android.widget.TabHost;

/**
 * Hands a tab the view it was created with.
 */
class TabViewFactory implements TabHost.TabContentFactory {
	final SoosTranslateTab mainTab;
	private final View view;

	TabViewFactory(SoosTranslateTab mainTab, View view) {
		this.mainTab = mainTab;
		this.view = view;
	}

	@Override
	public View createTabContent(String tag) {
		return view;
	}
}
