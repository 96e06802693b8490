/*
 * Base for HUD pages, giving subclasses a loaded2 flag that starts false, plus a Handler.
 */
package com.dorbevan.controll.page;

import android.os.Handler;

import com.dorbevan.stack.WidgetNodeFragment;

public class BaseHudFragment extends WidgetNodeFragment {
  protected boolean loaded2 = false;
  protected Handler hudHandler = new Handler();
}
