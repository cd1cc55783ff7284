// Stand-in for the sliding menu library's opened listener: called once a menu is open.
package com.jeremyfeinstein.slidingmenu.lib;

public interface o {
	void a();
}
