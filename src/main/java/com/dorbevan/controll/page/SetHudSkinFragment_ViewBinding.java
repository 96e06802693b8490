/*
 * Connects SetHudSkinFragment to its inflated layout. The constructor looks up the four checkboxes
 * and the BMW card and assigns them to the fragment's fields. It also gives each of the four cards
 * a debouncing click listener that forwards the tapped view to onViewClicked. The card views are
 * kept in private fields so that unbind can later detach their listeners and clear every
 * reference, after which a second unbind throws.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetHudSkinFragment_ViewBinding
  implements Unbinder
{
  private SetHudSkinFragment target;
  private View cvBmwView;
  private View liteView;
  private View defaultView;
  private View royceView;
  
  @UiThread
  public SetHudSkinFragment_ViewBinding(final SetHudSkinFragment fragment, View view)
  {
    this.target = fragment;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted text only names the field in that error message.
    fragment.cbSkinLite = Utils.findRequiredViewAsType(view, R.id.cb_skin_lite, "field 'cbSkinLite'", AppCompatCheckBox.class);
    fragment.cbSkinRoyce = Utils.findRequiredViewAsType(view, R.id.cb_skin_royce, "field 'cbSkinRoyce'", AppCompatCheckBox.class);
    fragment.cbSkinDefault = Utils.findRequiredViewAsType(view, R.id.cb_skin_default, "field 'cbSkinDefault'", AppCompatCheckBox.class);
    fragment.cbSkinBmw = Utils.findRequiredViewAsType(view, R.id.cb_skin_bmw, "field 'cbSkinBmw'", AppCompatCheckBox.class);
    // cv_bmw is both a bound field and a click source, so it is looked up once as a plain View and
    // then cast. The other three cards are only click sources and never reach a fragment field.
    View clickable = Utils.findRequiredView(view, R.id.cv_bmw, "field 'cvBmw' and method 'onViewClicked'");
    fragment.cvBmw = Utils.castView(clickable, R.id.cv_bmw, "field 'cvBmw'", CardView.class);
    this.cvBmwView = clickable;
    // Each anonymous listener captures the fragment, which is why unbind must remove the listeners
    // from the views and not just drop its own references.
    clickable.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        fragment.onViewClicked(clicked);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.cv_lite, "method 'onViewClicked'");
    this.liteView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        fragment.onViewClicked(clicked);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.cv_default, "method 'onViewClicked'");
    this.defaultView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        fragment.onViewClicked(clicked);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.cv_royce, "method 'onViewClicked'");
    this.royceView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        fragment.onViewClicked(clicked);
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    SetHudSkinFragment fragment = this.target;
    if (fragment == null) {
      // Reached on a second call, because the first call has already set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    fragment.cbSkinLite = null;
    fragment.cbSkinRoyce = null;
    fragment.cbSkinDefault = null;
    fragment.cbSkinBmw = null;
    fragment.cvBmw = null;
    // Removing the listener ends the view's hold on the fragment through the captured reference;
    // the view field is then cleared as well.
    this.cvBmwView.setOnClickListener(null);
    this.cvBmwView = null;
    this.liteView.setOnClickListener(null);
    this.liteView = null;
    this.defaultView.setOnClickListener(null);
    this.defaultView = null;
    this.royceView.setOnClickListener(null);
    this.royceView = null;
  }
}
