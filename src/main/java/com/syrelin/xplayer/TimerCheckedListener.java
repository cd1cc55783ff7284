/*
 * Stores each newly checked radio button id in the SettingTimer's selectedId field, and does
 * nothing else.
 */
package com.syrelin.xplayer;

import android.widget.RadioGroup;

class TimerCheckedListener
    implements RadioGroup.OnCheckedChangeListener
{
    TimerCheckedListener(SettingTimer timer)
    {
        this.timer = timer;
    }

    public void onCheckedChanged(RadioGroup radiogroup, int checkedId)
    {
        timer.selectedId = checkedId;
    }

    final SettingTimer timer;
}
