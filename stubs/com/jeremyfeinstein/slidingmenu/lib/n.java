// Stand-in for the sliding menu library's open listener: called when a menu starts to open.
package com.jeremyfeinstein.slidingmenu.lib;

public interface n {
	void a();
}
